/*
 * Character screen layer that works out, every frame, what is visible from the shared saved
 * character index and its own select_number. saveGlobal.Select_Character is changed elsewhere by
 * the arrow buttons and picks which of the four backgrounds and close buttons is shown; for values
 * 0 to 3 exactly one pair is visible. select_number is written by the on and off buttons. The
 * matching overlay appears only while it equals the current character index, so stepping to
 * another character hides it. AlwaysFunc recomputes all of this before forwarding the frame to its
 * children.
 */
package Scene1;

import baseClass.Layer;

import com.nPones.IronPet.R;

import saveData.saveGlobal;

public class Layer1_1 extends Layer
{
	// 어떤놈 서비스를 할건지
	public int select_number = 999;

	/**
	 * The four overlays share one position, except the hulk one, which sits 7 units higher at y
	 * 805.
	 */
	public Sprite1_select select_iron = new Sprite1_select(R.drawable.scene1_start_act_iron, 300, 812);
	public Sprite1_select select_cpt  = new Sprite1_select(R.drawable.scene1_start_act_cpt , 300, 812);
	public Sprite1_select select_hulk = new Sprite1_select(R.drawable.scene1_start_act_hulk, 300, 805);
	public Sprite1_select select_thor = new Sprite1_select(R.drawable.scene1_start_act_thor, 300, 812);
	
	public Sprite1_bg background_iron = new Sprite1_bg(R.drawable.scene1_background_iron, 300, 500);
	public Sprite1_bg background_cpt  = new Sprite1_bg(R.drawable.scene1_background_cpt , 300, 500);
	public Sprite1_bg background_hulk = new Sprite1_bg(R.drawable.scene1_background_hulk, 300, 500);
	public Sprite1_bg background_thor = new Sprite1_bg(R.drawable.scene1_background_thor, 300, 500);
	
	public Sprite1_TouchClose but_Close_iron = new Sprite1_TouchClose(R.drawable.button_close_iron, 300, 955);
	public Sprite1_TouchClose but_Close_cpt  = new Sprite1_TouchClose(R.drawable.button_close_cpt, 300, 955);
	public Sprite1_TouchClose but_Close_hulk = new Sprite1_TouchClose(R.drawable.button_close_hulk, 300, 955);
	public Sprite1_TouchClose but_Close_thor = new Sprite1_TouchClose(R.drawable.button_close_thor, 300, 955);

	
	/**
	 * Sprites are added as backgrounds, then close buttons, then overlays. The initial flags match
	 * Select_Character 0 until the first AlwaysFunc call overrides them.
	 */
	public Layer1_1()
	{
		AddSprite(background_iron);
		AddSprite(background_cpt);
		AddSprite(background_hulk);
		AddSprite(background_thor);
		
		AddSprite(but_Close_iron);
		AddSprite(but_Close_cpt);
		AddSprite(but_Close_hulk);
		AddSprite(but_Close_thor);

		AddSprite(select_iron);
		AddSprite(select_cpt);
		AddSprite(select_hulk);
		AddSprite(select_thor);

		select_cpt.visible = false;
		select_iron.visible = false;
		select_hulk.visible = false;
		select_thor.visible = false;
		background_iron.visible = true;
		background_cpt.visible  = false;
		background_hulk.visible = false;
		background_thor.visible = false;
		
		but_Close_iron.visible = true;
		but_Close_cpt.visible = false;
		but_Close_hulk.visible = false;
		but_Close_thor.visible = false;
	}
	
	@Override
	public void AlwaysFunc()
	{
		// All overlays are cleared first so that at most one can turn on below.
		select_iron.visible = false;
		select_cpt.visible = false;
		select_hulk.visible = false;
		select_thor.visible = false;
		
		// A case shows its overlay only if the stored selection still equals the current
		// character; for example, select_number 2 with Select_Character 1 leaves every overlay
		// hidden.
		switch(select_number)
		{
			case 0 :
			{
				if(saveGlobal.Select_Character == 0)
					select_iron.visible = true;
			}
			break;
			
			case 1 :
			{
				if(saveGlobal.Select_Character == 1)
					select_cpt.visible = true;
			}
			break;
			
			case 2 :
			{
				if(saveGlobal.Select_Character == 2)
					select_hulk.visible = true;
			}
			break;
			
			case 3 :
			{
				if(saveGlobal.Select_Character == 3)
					select_thor.visible = true;
			}
			break;
			
			// Covers 999, the value meaning no selection, and any other number.
			default :
			{
				select_iron.visible = false;
				select_cpt.visible = false;
				select_hulk.visible = false;
				select_thor.visible = false;
			}
			break;
		}
		
		// Values outside 0 to 3 match no case and keep the previous frame's backgrounds and
		// buttons.
		switch(saveGlobal.Select_Character)
		{
			case 0 :
			{
				background_iron.visible = true;
				background_cpt.visible  = false;
				background_hulk.visible = false;
				background_thor.visible = false;
				
				but_Close_iron.visible = true;
				but_Close_cpt.visible = false;
				but_Close_hulk.visible = false;
				but_Close_thor.visible = false;
			}
			break;
			
			case 1 :
			{
				background_iron.visible = false;
				background_cpt.visible  = true;
				background_hulk.visible = false;
				background_thor.visible = false;
				
				but_Close_iron.visible = false;
				but_Close_cpt.visible = true;
				but_Close_hulk.visible = false;
				but_Close_thor.visible = false;
			}
			break;
			
			case 2 :
			{
				background_iron.visible = false;
				background_cpt.visible  = false;
				background_hulk.visible = true;
				background_thor.visible = false;
				
				but_Close_iron.visible = false;
				but_Close_cpt.visible = false;
				but_Close_hulk.visible = true;
				but_Close_thor.visible = false;
			}
			break;
			
			case 3 :
			{
				background_iron.visible = false;
				background_cpt.visible  = false;
				background_hulk.visible = false;
				background_thor.visible = true;
				
				but_Close_iron.visible = false;
				but_Close_cpt.visible = false;
				but_Close_hulk.visible = false;
				but_Close_thor.visible = true;
			}
			break;
		}
		
		// Child sprites get their own per-frame update only through this loop, after the flags
		// above are set.
		for(int i = 0; i < getSubnum(); i++)
		{
			SubSprite.get(i).AlwaysFunc();
		}
	}
}
