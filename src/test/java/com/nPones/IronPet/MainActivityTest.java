/*
 * Drives a launched MainActivity under Robolectric by dispatching synthetic touches to its
 * MainView and drawing single frames into an off-screen bitmap. The tests then check scene
 * changes, the stepped and saved settings, which pet services start or stop, and whether the
 * activity finishes. Each test gets a new activity and reaches its scenes, layers and sprites
 * through the view's director.
 */
package com.nPones.IronPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Scene1.Layer1_1;
import Scene1.Layer1_2;
import baseClass.Sprite;
import mainSrc.MainDirector;
import mainSrc.MainView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import saveData.saveGlobal;
import service1.ser1_GLGameView;
import service1.ser1_TopView;
import service2.ser2_GLGameView;
import service2.ser2_TopView;
import service3.ser3_GLGameView;
import service3.ser3_TopView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private MainView view;
	private MainDirector director;

	@Before
	public void launch() {
		// saveGlobal's fields are static and outlive a test; a fresh start loads the settings anew.
		saveGlobal.initializer = false;
		saveGlobal.Select_Character = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The content view is a ViewGroup whose first child is the MainView that onCreate set.
		view = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		director = view.m_director;
	}

	private void touch(int action, float x, float y) {
		// The event goes through MainView.onTouchEvent to every layer of whatever scene is current
		// at that moment.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void tap(Sprite sprite) {
		// Hits the sprite's centre: virtual coordinates times dnst_w and dnst_h give screen
		// pixels. On a 320-pixel-wide screen dnst_w is 320/600, so point_x 300 becomes 160.
		tap(sprite.point_x * sprite.dnst_w, sprite.point_y * sprite.dnst_h);
	}

	private void frame() {
		// Drawing runs onDraw once, so the scene's per-frame AlwaysFunc has run before the asserts
		// read visibility.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private Layer1_2 settings() {
		// Leaves the title for settings and returns its button layer.
		tap(director.scene0.layer0s1.background);
		return director.scene1.layer1s2;
	}

	@Test
	public void tapOnTitleOpensSettings() {
		assertSame(director.scene0, director.Current_scene);
		tap(director.scene0.layer0s1.background);
		assertSame(director.scene1, director.Current_scene);
	}

	@Test
	public void arrowsStepTheCharacterWithWrapAndTheScreenFollows() {
		Layer1_2 buttons = settings();
		Layer1_1 screen = director.scene1.layer1s1;
		// From character 0, Left wraps to 3; the two Right taps go 3 to 0 to 1.
		tap(buttons.but_Left);
		assertEquals(3, saveGlobal.Select_Character);
		frame();
		assertTrue(screen.background_thor.visible && screen.but_Close_thor.visible);
		assertFalse(screen.background_iron.visible || screen.but_Close_iron.visible);
		tap(buttons.but_Right);
		tap(buttons.but_Right);
		assertEquals(1, saveGlobal.Select_Character);
	}

	@Test
	public void rowsStepTheirSettingShowItsBarAndSaveIt() {
		Layer1_2 rows = settings();
		// From the defaults 2, 2, 2, each tap steps its row by one and wraps after 3: one tap
		// gives 3, two give 0, three give 1.
		tap(rows.barTouch1);
		tap(rows.barTouch2);
		tap(rows.barTouch2);
		for (int i = 0; i < 3; i++) tap(rows.barTouch3);
		frame();
		assertTrue(rows.bar1_3.visible && rows.bar2_4.visible && rows.bar3_1.visible);
		assertFalse(rows.bar1_2.visible || rows.bar2_2.visible || rows.bar3_2.visible);
		// Clearing the flag makes the new saveGlobal load again, so the asserts show the values
		// were stored and not only kept in statics.
		saveGlobal.initializer = false;
		new saveGlobal();
		assertEquals(3, saveGlobal.s_activity);
		assertEquals(0, saveGlobal.s_Gravity);
		assertEquals(1, saveGlobal.s_Size);
	}

	@Test
	public void onStartsTheNextFreePetAndShowsItsMarker() {
		Layer1_2 buttons = settings();
		saveGlobal.Select_Character = 2;
		// The fourth tap finds character_call at 3, equal to the number of pets, and starts
		// nothing.
		for (int i = 0; i < 4; i++) tap(buttons.but_on);
		frame();
		assertTrue(director.scene1.layer1s1.select_hulk.visible);
		for (Class<?> pet : new Class<?>[] {ser1_TopView.class, ser2_TopView.class, ser3_TopView.class}) {
			// getNextStartedService returns intents in start order, so this checks ser1, ser2,
			// ser3 in that sequence.
			assertEquals(pet.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		}
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals(3, saveGlobal.character_call);
	}

	@Test
	public void offStopsEachPetOnceItsRendererHasFreedItsFrames() throws Exception {
		Layer1_2 buttons = settings();
		// Creating the services builds their GL views, which set the static renderers read on the
		// next line.
		ServiceController<?>[] pets = {Robolectric.buildService(ser1_TopView.class).create(),
				Robolectric.buildService(ser2_TopView.class).create(), Robolectric.buildService(ser3_TopView.class).create()};
		GLSurfaceView.Renderer[] renderers = {ser1_GLGameView.m_GLrenderer, ser2_GLGameView.m_GLrenderer, ser3_GLGameView.m_GLrenderer};
		tap(buttons.but_on);
		tap(buttons.but_off);
		frame();
		assertEquals(0, saveGlobal.character_call);
		assertFalse(director.scene1.layer1s1.select_iron.visible);
		for (int i = 0; i < 3; i++) {
			// Loading textures fills the character's bitmap arrays, which the loop below collects
			// by reflection.
			renderers[i].onSurfaceCreated(new RecordingGL().gl, null);
			List<Bitmap> frames = new ArrayList<Bitmap>();
			Object character = renderers[i].getClass().getField("m_char").get(renderers[i]);
			for (String name : new String[] {"bitmap_n", "bitmap_r"}) {
				Field field = character.getClass().getDeclaredField(name);
				field.setAccessible(true);
				frames.addAll(Arrays.asList((Bitmap[]) field.get(character)));
			}
			// The first frame after off frees the bitmaps and only sets isRecycleEnd, so no
			// service is stopped yet.
			renderers[i].onDrawFrame(new RecordingGL().gl);
			for (Bitmap frame : frames) assertTrue(frame.isRecycled());
			assertNull(shadowOf(activity).getNextStoppedService());
			// The second frame sees isRecycleEnd and calls StopServiceViewRE for this pet, which
			// stops its service and clears isRun.
			renderers[i].onDrawFrame(new RecordingGL().gl);
			Intent stopped = shadowOf(activity).getNextStoppedService();
			assertEquals(pets[i].get().getClass().getName(), stopped.getComponent().getClassName());
			pets[i].destroy();
		}
		// Each StopServiceViewRE cleared its own flag, so every game thread's loop ends.
		assertFalse(ser1_GLGameView.isRun || ser2_GLGameView.isRun || ser3_GLGameView.isRun);
	}

	@Test
	public void closeButtonClosesTheActivity() {
		settings();
		tap(director.scene1.layer1s1.but_Close_iron);
		// isFinishing turns true once finish has been called.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void titleSwitchesOnlyOnAReleaseAfterAPressOnIt() {
		// A release with no press before it leaves the title in place.
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertSame(director.scene0, director.Current_scene);
	}

	@Test
	public void touchesMissHiddenSpritesAndEmptySpots() {
		Layer1_2 buttons = settings();
		// Hidden, so TouchLayer skips it though the tap lands on its centre.
		buttons.but_Right.visible = false;
		tap(buttons.but_Right);
		// (300, 650) of the 600x1000 screen lies between the rows and the arrows
		tap(300 * buttons.but_Right.dnst_w, 650 * buttons.but_Right.dnst_h);
		assertEquals(0, saveGlobal.Select_Character);
		// All three settings keep their default of 2, and below no service starts and the activity
		// stays open.
		assertTrue(saveGlobal.s_activity == 2 && saveGlobal.s_Gravity == 2 && saveGlobal.s_Size == 2);
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void firstStartWritesTheDefaultSettings() throws Exception {
		byte[] saved = new byte[5];
		// read returns the 4 bytes in the file; the fifth slot keeps the array's initial 0.
		try (InputStream in = activity.openFileInput("IronPetData.txt")) {
			assertEquals(4, in.read(saved));
		}
		assertEquals("[2, 2, 2, 1, 0]", Arrays.toString(saved));
	}

	@Test
	public void savedSettingsPickThePetsSizeAndGravity() {
		saveGlobal settings = new saveGlobal();
		// Expected results by setting value: size 2 gives 128, and gravity 2 with option 2 gives
		// 15.
		int[] sizes = {256, 96, 128, 192};
		int[][] gravity = {{4, 20, 3}, {2, 12, 2}, {3, 15, 2}, {3, 18, 2}};
		for (int value = 0; value < 4; value++) {
			saveGlobal.s_Size = value;
			saveGlobal.s_Gravity = value;
			assertEquals(sizes[value], settings.SetSize());
			for (int op = 1; op <= 3; op++) assertEquals(gravity[value][op - 1], settings.SetGravity(op));
		}
		// a short file reads -1
		saveGlobal.s_Size = -1;
		// An unknown size value falls back to the same 128 as value 2.
		assertEquals(128, settings.SetSize());
	}
}
