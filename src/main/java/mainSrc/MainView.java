package mainSrc;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the MainDirector: each frame updates and draws the current scene, then asks for the next
 * frame. Touches go to the current scene.
 */
public class MainView extends View {
	public MainDirector m_director = new MainDirector();

	public MainView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		m_director.Current_scene.AlwaysFunc();
		m_director.Current_scene.DrawScene(canvas);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		m_director.Current_scene.TouchScene(event, m_director);
		return true;
	}
}
