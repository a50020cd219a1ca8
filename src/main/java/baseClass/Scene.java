package baseClass;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import mainSrc.MainDirector;

/**
 * Layers are updated, drawn and touched in the order they were added, so later layers draw over
 * earlier ones.
 */
public class Scene {
	public ArrayList<Layer> SubLayer = new ArrayList<Layer>();

	public void AddLayer(Layer layer) {
		SubLayer.add(layer);
	}

	public void AlwaysFunc() {
		for (Layer layer : SubLayer) layer.AlwaysFunc();
	}

	public void DrawScene(Canvas canvas) {
		for (Layer layer : SubLayer) layer.DrawLayer(canvas);
	}

	public void TouchScene(MotionEvent event, MainDirector m_director) {
		for (Layer layer : SubLayer) layer.TouchLayer(event, m_director);
	}
}
