/*
 * Starts each of the three pet services under Robolectric and checks its overlay window: its size,
 * that it falls to the bottom, follows a drag and falls again, and goes away on destroy. A second
 * test feeds each renderer's GL callbacks a recording GL10 for every character and looks for a
 * viewport and a draw call. Settings are loaded fresh before each test.
 */
package com.nPones.IronPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import baseClass.Global;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import saveData.saveGlobal;
import service1.ser1_GLGameView;
import service1.ser1_GLrenderer;
import service1.ser1_ServiceGlobal;
import service1.ser1_TopView;
import service2.ser2_GLGameView;
import service2.ser2_GLrenderer;
import service2.ser2_ServiceGlobal;
import service2.ser2_TopView;
import service3.ser3_GLGameView;
import service3.ser3_GLrenderer;
import service3.ser3_ServiceGlobal;
import service3.ser3_TopView;

@RunWith(RobolectricTestRunner.class)
public class PetServiceTest {
	private Context context;

	@Before
	public void settings() {
		context = RuntimeEnvironment.getApplication();
		// No activity runs here, so the context that saveGlobal and sprites read is set directly.
		Global.context = context;
		saveGlobal.initializer = false;
		new saveGlobal();
	}

	/**
	 * The pet moves on its own thread, so this polls, running work posted to the main looper
	 * between checks, and gives up after 10 seconds.
	 */
	private static void awaitBottom(WindowManager.LayoutParams window, int bottom) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (window.y != bottom) {
			if (System.currentTimeMillis() > end) fail("the pet stayed at y " + window.y + ", not " + bottom);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void petWindowFallsToTheBottomAndFollowsADrag() throws Exception {
		for (Class<? extends Service> pet : new Class[] {ser1_TopView.class, ser2_TopView.class, ser3_TopView.class}) {
			ServiceController<? extends Service> controller = Robolectric.buildService(pet).create();
			Service service = controller.get();
			WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
			ShadowWindowManagerImpl shadowWindows = Shadow.extract(windows);
			View overlay = shadowWindows.getViews().get(0);
			WindowManager.LayoutParams window = (WindowManager.LayoutParams) pet.getField("m_Params").get(service);
			// size 2 gives 128 pixels, times 320/480 on Robolectric's 320x470 screen
			assertEquals(pet.getName(), 85, window.width);
			// On the 470-pixel-high screen the bottom is 470 - 85 = 385.
			int bottom = windows.getDefaultDisplay().getHeight() - 85;
			awaitBottom(window, bottom);

			int x = window.x;
			// The press at (50, 50) and move to (30, -10) give a delta of (-20, -60), which the
			// window follows: x - 20 and bottom - 60.
			touch(overlay, MotionEvent.ACTION_DOWN, 50, 50);
			touch(overlay, MotionEvent.ACTION_MOVE, 30, -10);
			assertEquals(x - 20, window.x);
			assertEquals(bottom - 60, window.y);
			touch(overlay, MotionEvent.ACTION_UP, 30, -10);
			// After release the pet is expected to fall back to the same bottom.
			awaitBottom(window, bottom);

			controller.destroy();
			assertTrue(shadowWindows.getViews().isEmpty());
		}
		// The game threads loop while these static flags are set; clearing them lets the threads
		// end.
		ser1_GLGameView.isRun = ser2_GLGameView.isRun = ser3_GLGameView.isRun = false;
	}

	@Test
	public void renderersLoadAndDrawEveryCharacter() {
		// the falling frame, which needs no pet window
		ser1_ServiceGlobal.StatePoint = ser2_ServiceGlobal.StatePoint = ser3_ServiceGlobal.StatePoint = 5;
		// Every character 0 to 3 is tried with each of the three renderers.
		for (int character = 0; character < 4; character++) {
			saveGlobal.Select_Character = character;
			for (GLSurfaceView.Renderer renderer : new GLSurfaceView.Renderer[] {
					new ser1_GLrenderer(context), new ser2_GLrenderer(context), new ser3_GLrenderer(context)}) {
				RecordingGL gl = new RecordingGL();
				renderer.onSurfaceCreated(gl.gl, null);
				// the surface of the 85-pixel pet window on Robolectric's 320x470 screen
				renderer.onSurfaceChanged(gl.gl, 85, 85);
				renderer.onDrawFrame(gl.gl);
				assertTrue(gl.calls.contains("glViewport[0, 0, 85, 85]"));
				// Mode 5 is GL_TRIANGLE_STRIP, drawn with 4 vertices: the one quad of the
				// character frame.
				assertTrue(gl.calls.contains("glDrawArrays[5, 0, 4]"));
			}
		}
	}
}
