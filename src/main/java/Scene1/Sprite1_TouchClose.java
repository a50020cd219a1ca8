/*
 * Close button that dims to alpha 100 while held and, on release, restores full opacity and asks
 * the activity to quit the game.
 */
package Scene1;

import android.graphics.Canvas;
import android.graphics.Paint;

import baseClass.TouchSprite;

import mainSrc.MainDirector;

public class Sprite1_TouchClose extends TouchSprite
{
	/**
	 * A new Paint starts fully opaque, so the button is drawn at full strength until it is
	 * pressed.
	 */
	public Paint paint = new Paint();
	
	public Sprite1_TouchClose(int res_id, float p_x, float p_y)
	{
		super(res_id, 180, 80, p_x, p_y);

	}

	@Override
	public void Touch_Down(float x, float y, MainDirector m_director)
	{
		paint.setAlpha(100);
	}


	@Override
	public void Touch_Move(float x, float y, MainDirector m_director)
	{
		paint.setAlpha(100);
	}


	@Override
	public void Touch_Up(float x, float y, MainDirector m_director)
	{
		paint.setAlpha(255);
		m_acti.QuitGame();
	}

	@Override
	public void DrawSprite(Canvas canvas)
	{
		if(visible)
		{
			//nullcheck check
			if(bit_img != null)
			{
				canvas.drawBitmap(bit_img, point_x*dnst_w-(bit_img.getWidth() * point_ax), point_y*dnst_h-(bit_img.getHeight() * point_ay), paint);
			}
		}

	}

}
