package baseClass;

import com.nPones.IronPet.MainActivity;

import mainSrc.MainDirector;

/**
 * A sprite that takes touches on its own on-screen area; x and y are in screen pixels.
 */
public abstract class TouchSprite extends Sprite {
	public MainActivity m_acti = Global.m_acti;

	public TouchSprite(int res_id, float w, float h, float x, float y) {
		super(res_id, w, h, x, y);
	}

	public boolean isInside(float x, float y) {
		float left = point_x * dnst_w - bit_img.getWidth() * point_ax;
		float top = point_y * dnst_h - bit_img.getHeight() * point_ay;
		return x >= left && x < left + bit_img.getWidth() && y >= top && y < top + bit_img.getHeight();
	}

	public abstract void Touch_Down(float x, float y, MainDirector m_director);

	public abstract void Touch_Move(float x, float y, MainDirector m_director);

	public abstract void Touch_Up(float x, float y, MainDirector m_director);
}
