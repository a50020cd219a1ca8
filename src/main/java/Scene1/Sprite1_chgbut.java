/*
 * Left or right arrow that steps the shared character index on press and dims to alpha 100 until
 * release.
 */
package Scene1;

import android.graphics.Canvas;
import android.graphics.Paint;

import baseClass.TouchSprite;

import mainSrc.MainDirector;

import saveData.saveGlobal;

public class Sprite1_chgbut extends TouchSprite
{
	public Paint paint = new Paint();
	private boolean isLeft;

	public Sprite1_chgbut(int res_id, float p_x, float p_y, boolean left)
	{
		super(res_id, 63, 78, p_x, p_y);

		isLeft = left;
		paint.setAlpha(255);
	}

	@Override
	public void Touch_Down(float x, float y, MainDirector m_director)
	{
		// The step happens on Touch_Down, so one press moves one character. With a max of 4, left
		// from 0 wraps to 3 and right from 3 wraps to 0. The zero check is needed because Java's %
		// keeps a negative sign, so 0 minus 1 would stay -1.
		if(isLeft)
		{
			if(saveGlobal.Select_Character != 0)
				saveGlobal.Select_Character = (saveGlobal.Select_Character-1)%saveGlobal.Select_Character_max;
			else	saveGlobal.Select_Character = saveGlobal.Select_Character_max-1;
		}
		else
		{
			saveGlobal.Select_Character = (saveGlobal.Select_Character+1)%saveGlobal.Select_Character_max;
		}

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
