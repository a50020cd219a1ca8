/*
 * Settings layer that shows three saved options as bar images and holds the buttons that change
 * them. Each row stacks four bar sprites at one spot, and AlwaysFunc shows exactly one per row
 * from saveGlobal.s_activity, s_Gravity and s_Size. Values 1, 2 and 3 select bar1, bar2 and bar3,
 * while 0 selects bar4. The invisible barTouch strips cycle these values, the on and off buttons
 * start or stop the service view, and the arrow buttons step the character index that Layer1_1
 * reads.
 */
package Scene1;

import baseClass.Layer;

import com.nPones.IronPet.R;

import saveData.saveGlobal;

public class Layer1_2 extends Layer
{

	// 막대바 좌표 - 행동방식
	public Sprite1_bar1 bar1_1 = new Sprite1_bar1(R.drawable.scene1_bar1, 435, 220);
	public Sprite1_bar2 bar1_2 = new Sprite1_bar2(R.drawable.scene1_bar2, 435, 220);
	public Sprite1_bar3 bar1_3 = new Sprite1_bar3(R.drawable.scene1_bar3, 435, 220);
	public Sprite1_bar4 bar1_4 = new Sprite1_bar4(R.drawable.scene1_bar4, 435, 220);

	// 막대바 좌표 - 중력
	public Sprite1_bar1 bar2_1 = new Sprite1_bar1(R.drawable.scene1_bar1, 435, 340);
	/**
	 * Same four images as the first row, 120 units lower; only one of them is visible at a time.
	 */
	public Sprite1_bar2 bar2_2 = new Sprite1_bar2(R.drawable.scene1_bar2, 435, 340);
	public Sprite1_bar3 bar2_3 = new Sprite1_bar3(R.drawable.scene1_bar3, 435, 340);
	public Sprite1_bar4 bar2_4 = new Sprite1_bar4(R.drawable.scene1_bar4, 435, 340);

	// 막대바 좌표 - 사이즈
	public Sprite1_bar1 bar3_1 = new Sprite1_bar1(R.drawable.scene1_bar1, 435, 460);
	public Sprite1_bar2 bar3_2 = new Sprite1_bar2(R.drawable.scene1_bar2, 435, 460);
	public Sprite1_bar3 bar3_3 = new Sprite1_bar3(R.drawable.scene1_bar3, 435, 460);
	public Sprite1_bar4 bar3_4 = new Sprite1_bar4(R.drawable.scene1_bar4, 435, 460);

	// 체인지 버튼
	public Sprite1_barTouch barTouch1 = new Sprite1_barTouch(R.drawable.noimage, 300, 220, 1);
	/**
	 * Touch strips line up with the bar rows; the last argument, 1 to 3, picks which setting a
	 * release cycles.
	 */
	public Sprite1_barTouch barTouch2 = new Sprite1_barTouch(R.drawable.noimage, 300, 340, 2);
	public Sprite1_barTouch barTouch3 = new Sprite1_barTouch(R.drawable.noimage, 300, 460, 3);

	/**
	 * The boolean picks whether a release starts or stops the service view.
	 */
	public Sprite1_Touch but_on 	= new Sprite1_Touch(R.drawable.button_on,  108, 955,true);
	public Sprite1_Touch but_off 	= new Sprite1_Touch(R.drawable.button_off, 488, 955,false);

	//체인지 버튼 좌 우
	public Sprite1_chgbut but_Left = new Sprite1_chgbut(R.drawable.scene1_chg_leftbut,  88, 800, true);
	public Sprite1_chgbut but_Right = new Sprite1_chgbut(R.drawable.scene1_chg_rightbut,  508, 800, false);

	/**
	 * Bar visibility is not set here; the first AlwaysFunc call decides it.
	 */
	public Layer1_2()
	{
		AddSprite(bar1_1);
		AddSprite(bar1_2);
		AddSprite(bar1_3);
		AddSprite(bar1_4);

		AddSprite(bar2_1);
		AddSprite(bar2_2);
		AddSprite(bar2_3);
		AddSprite(bar2_4);

		AddSprite(bar3_1);
		AddSprite(bar3_2);
		AddSprite(bar3_3);
		AddSprite(bar3_4);

		AddSprite(barTouch1);
		AddSprite(barTouch2);
		AddSprite(barTouch3);

		AddSprite(but_on);
		AddSprite(but_off);

		AddSprite(but_Left);
		AddSprite(but_Right);
	}

	@Override
	public void AlwaysFunc()
	{
		//////////////////////////////////////
		// 행동방식
		switch (saveGlobal.s_activity)
		{
			// Value 0 shows bar4, so a tap cycle of 0, 1, 2, 3 walks through bar4, bar1, bar2,
			// bar3.
			case 0:
			{
				bar1_1.visible = false;
				bar1_2.visible = false;
				bar1_3.visible = false;
				bar1_4.visible = true;
			}
			break;

			case 1:
			{
				bar1_1.visible = true;
				bar1_2.visible = false;
				bar1_3.visible = false;
				bar1_4.visible = false;
			}
			break;

			case 2:
			{
				bar1_1.visible = false;
				bar1_2.visible = true;
				bar1_3.visible = false;
				bar1_4.visible = false;
			}
			break;

			case 3:
			{
				bar1_1.visible = false;
				bar1_2.visible = false;
				bar1_3.visible = true;
				bar1_4.visible = false;
			}
			break;
		}

		//////////////////////////////////////
		// 중력
		switch (saveGlobal.s_Gravity)
		{
			// Same mapping as the activity row, applied to the gravity setting.
			case 0:
			{
				bar2_1.visible = false;
				bar2_2.visible = false;
				bar2_3.visible = false;
				bar2_4.visible = true;
			}
			break;

			case 1:
			{
				bar2_1.visible = true;
				bar2_2.visible = false;
				bar2_3.visible = false;
				bar2_4.visible = false;
			}
			break;

			case 2:
			{
				bar2_1.visible = false;
				bar2_2.visible = true;
				bar2_3.visible = false;
				bar2_4.visible = false;
			}
			break;

			case 3:
			{
				bar2_1.visible = false;
				bar2_2.visible = false;
				bar2_3.visible = true;
				bar2_4.visible = false;
			}
			break;
		}

		//////////////////////////////////////
		// 사이즈
		switch (saveGlobal.s_Size)
		{
			// Same mapping for size; values outside 0 to 3 hit no case and keep the row's previous
			// visibility.
			case 0:
			{
				bar3_1.visible = false;
				bar3_2.visible = false;
				bar3_3.visible = false;
				bar3_4.visible = true;
			}
			break;

			case 1:
			{
				bar3_1.visible = true;
				bar3_2.visible = false;
				bar3_3.visible = false;
				bar3_4.visible = false;
			}
			break;

			case 2:
			{
				bar3_1.visible = false;
				bar3_2.visible = true;
				bar3_3.visible = false;
				bar3_4.visible = false;
			}
			break;

			case 3:
			{
				bar3_1.visible = false;
				bar3_2.visible = false;
				bar3_3.visible = true;
				bar3_4.visible = false;
			}
			break;
		}




		// Forwards the frame to every child, including the buttons, after the bar flags are set.
		for(int i = 0; i < getSubnum(); i++)
		{
			SubSprite.get(i).AlwaysFunc();
		}
	}
}
