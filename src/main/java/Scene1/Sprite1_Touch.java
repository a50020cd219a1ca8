/*
 * On and off button whose image is drawn with its own Paint, fully transparent at rest and opaque
 * only while pressed. Releasing the on button copies the current character index into
 * Layer1_1.select_number and starts the service view. Releasing off stops it and resets
 * select_number to 999.
 */
package Scene1;

import android.graphics.Canvas;
import android.graphics.Paint;

import baseClass.TouchSprite;

import mainSrc.MainDirector;

import saveData.saveGlobal;

public class Sprite1_Touch extends TouchSprite
{
	public Paint paint = new Paint();
	private boolean isOn;
	
	public Sprite1_Touch(int res_id, float p_x, float p_y,boolean on)
	{
		super(res_id, 190, 80, p_x, p_y);
		
		isOn = on;
		paint.setAlpha(0);
	}

	@Override
	public void Touch_Down(float x, float y, MainDirector m_director)
	{
		paint.setAlpha(255);
	}


	@Override
	public void Touch_Move(float x, float y, MainDirector m_director)
	{
		paint.setAlpha(255);
	}


	@Override
	public void Touch_Up(float x, float y, MainDirector m_director)
	{
		if(isOn)
		{
			// Indexes outside 0 to 3 leave select_number unchanged, but the service view still
			// starts.
			switch(saveGlobal.Select_Character)
			{
				case 0 :
					m_director.scene1.layer1s1.select_number = 0;
				break;
				
				case 1 :
					m_director.scene1.layer1s1.select_number = 1;
				break;
				
				case 2 :
					m_director.scene1.layer1s1.select_number = 2;
				break;
				
				case 3 :
					m_director.scene1.layer1s1.select_number = 3;
				break;
			}
			m_acti.StartServiceView();
		}
		else
		{
			m_acti.StopServiceView();
			m_director.scene1.layer1s1.select_number = 999;
		}
		
		paint.setAlpha(0);
	}

	@Override
	public void DrawSprite(Canvas canvas)
	{
		if(visible)
		{
			//nullcheck check
			if(bit_img != null)
			{
				// The bitmap's top-left corner is the density-scaled point minus its size times
				// the anchor fractions, so this button's alpha applies to the draw.
				canvas.drawBitmap(bit_img, point_x*dnst_w-(bit_img.getWidth() * point_ax), point_y*dnst_h-(bit_img.getHeight() * point_ay), paint);
			}
		}

	}

}
