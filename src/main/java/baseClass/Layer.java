/*
 * Keeps sprites in the order they were added and passes each update, draw and touch to them in
 * that order, so later sprites draw over earlier ones.
 */
package baseClass;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import mainSrc.MainDirector;

public class Layer {
	public ArrayList<Sprite> SubSprite = new ArrayList<Sprite>();

	public void AddSprite(Sprite sprite) {
		SubSprite.add(sprite);
	}

	public int getSubnum() {
		return SubSprite.size();
	}

	public void AlwaysFunc() {
		for (int i = 0; i < getSubnum(); i++) SubSprite.get(i).AlwaysFunc();
	}

	public void DrawLayer(Canvas canvas) {
		for (int i = 0; i < getSubnum(); i++) SubSprite.get(i).DrawSprite(canvas);
	}

	/**
	 * Every visible TouchSprite under the finger gets the event, in the order the sprites were
	 * added.
	 */
	public void TouchLayer(MotionEvent event, MainDirector m_director) {
		// Event coordinates are screen pixels, the same space isInside tests against.
		float x = event.getX();
		float y = event.getY();
		for (int i = 0; i < getSubnum(); i++) {
			if (!(SubSprite.get(i) instanceof TouchSprite)) continue;
			TouchSprite sprite = (TouchSprite) SubSprite.get(i);
			// A hidden sprite gets nothing even when it lies under the finger.
			if (!sprite.visible || !sprite.isInside(x, y)) continue;
			// Any other action, such as a cancel or a second pointer, reaches no sprite.
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN :
					sprite.Touch_Down(x, y, m_director);
					break;
				case MotionEvent.ACTION_MOVE :
					sprite.Touch_Move(x, y, m_director);
					break;
				case MotionEvent.ACTION_UP :
					sprite.Touch_Up(x, y, m_director);
					break;
			}
		}
	}
}
