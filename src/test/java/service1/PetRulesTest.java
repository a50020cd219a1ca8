/*
 * Reaches ser1_TopView's private timers and speeds by reflection, sets them to chosen values and
 * calls the position, release, gravity, rotation and animation rules directly. Each result is
 * compared with worked numbers. Every test creates a new service, stops its thread first and
 * destroys the service afterwards.
 */
package service1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import baseClass.Global;
import org.junit.After;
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

/**
 * The rules under the pet window, tried once on service1's copy. The pet's own thread is stopped
 * so that each test drives the rules itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PetRulesTest {
	private ServiceController<ser1_TopView> controller;
	private ser1_TopView pet;
	private WindowManager.LayoutParams window;
	private WindowManager windows;

	@Before
	public void quietPet() throws Exception {
		Global.context = RuntimeEnvironment.getApplication();
		saveGlobal.initializer = false;
		controller = Robolectric.buildService(ser1_TopView.class).create();
		pet = controller.get();
		ser1_TopView.ServiceThread thread = (ser1_TopView.ServiceThread) field("m_ServiceThread").get(pet);
		// Clearing loop and then joining waits for the thread to finish, so no later tick moves
		// the window or changes speeds during a test.
		thread.loop = false;
		thread.join();
		window = pet.m_Params;
		windows = (WindowManager) pet.getSystemService(android.content.Context.WINDOW_SERVICE);
	}

	@After
	public void end() {
		controller.destroy();
		// Also ends the GL game thread the service started.
		ser1_GLGameView.isRun = false;
	}

	private static Field field(String name) throws Exception {
		Field field = ser1_TopView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private int[] speed() throws Exception {
		return new int[] {field("Point_dx").getInt(pet), field("Point_dy").getInt(pet)};
	}

	private void setSpeed(long timerG, int dx, int dy) throws Exception {
		field("TimerG").setLong(pet, timerG);
		field("Point_dx").setInt(pet, dx);
		field("Point_dy").setInt(pet, dy);
	}

	@Test
	public void checkPointWhereNamesEachEdge() {
		int mx = 320 - pet.Size;
		int my = 470 - pet.Size;
		// On the 320x470 screen the codes form a keypad: 7 8 9 along the top, 4 5 6 at mid height,
		// 1 2 3 along the bottom, 5 away from every edge.
		int[][] cases = {{0, 0, 7}, {50, 0, 8}, {mx, 0, 9}, {0, 50, 4}, {mx, 50, 6}, {0, my, 1}, {50, my, 2}, {mx, my, 3}, {50, 50, 5}};
		for (int[] c : cases) {
			// The answer depends on StatePoint; with 0 it is 0, or 2 while the character flies, as
			// checked below.
			ser1_ServiceGlobal.StatePoint = 5;
			window.x = c[0];
			window.y = c[1];
			assertEquals(c[0] + "," + c[1], c[2], pet.CheckPointWhere());
		}
		ser1_ServiceGlobal.StatePoint = 0;
		assertEquals(0, pet.CheckPointWhere());
		ser1_ServiceGlobal.m_Character.isfly = true;
		assertEquals(2, pet.CheckPointWhere());
		ser1_ServiceGlobal.m_Character.isfly = false;
	}

	private int[] release(int dx, int dy, long heldTicks) throws Exception {
		View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
		window.x = 100;
		window.y = 100;
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
		// Moving Timer forward lengthens the press; a 20-tick hold throws nothing.
		field("Timer").setLong(pet, field("Timer").getLong(pet) + heldTicks);
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
		assertEquals(5, ser1_ServiceGlobal.StatePoint);
		return speed();
	}

	@Test
	public void releaseThrowsOnlyAFastLongDragAndClampsItsSideSpeed() throws Exception {
		// Expected speeds: a 100-pixel side drag is clamped to 23 or -23 and a 10-pixel one kept;
		// downward drags of 300 and 100 become 30 and 10; a 40 by 60 drag is not thrown.
		assertArrayEquals(new int[] {23, 30}, release(100, 300, 0));
		assertArrayEquals(new int[] {-23, 0}, release(-100, 0, 0));
		assertArrayEquals(new int[] {10, 10}, release(10, 100, 0));
		assertArrayEquals(new int[] {0, 0}, release(40, 60, 0));
		assertArrayEquals(new int[] {0, 0}, release(100, 300, 20));
	}

	@Test
	public void gravityAddsFallSpeedAndSlowsSideSpeedEveryFifthTick() throws Exception {
		// the default gravity setting: fall speed +3 up to 15, side speed -2
		setSpeed(0, 5, 0);
		// At tick 0, a multiple of 5, the side speed 5 drops by 2 to 3 and the fall speed 0 gains
		// 3.
		pet.SetGravity();
		assertArrayEquals(new int[] {3, 3}, speed());
		setSpeed(5, -5, 14);
		pet.SetGravity();
		assertArrayEquals(new int[] {-3, 17}, speed());
		// The cap is checked before adding, so 14 above still reached 17 while 15 stays; side
		// speed nears zero by 2 without crossing it, so 1 becomes 0. Tick 3 below is no multiple
		// of 5 and changes nothing.
		setSpeed(10, 1, 15);
		pet.SetGravity();
		assertArrayEquals(new int[] {0, 15}, speed());
		setSpeed(3, 5, 0);
		pet.SetGravity();
		assertArrayEquals(new int[] {5, 0}, speed());
	}

	@Test
	public void rotationRecomputesTheBounds() {
		window.x = 200;
		window.y = 300;
		// In landscape the bounds swap: x 200 still fits, but y 300 is moved to the new bottom,
		// position code 2.
		RuntimeEnvironment.setQualifiers("+land");
		pet.onConfigurationChanged(pet.getResources().getConfiguration());
		assertEquals(200, window.x);
		assertEquals(windows.getDefaultDisplay().getHeight() - pet.Size, window.y);
		assertEquals(2, pet.CheckPointWhere());
	}

	@Test
	public void animationFrameAdvancesEveryFrameTicksAndRestartsAfter1000() {
		ser1_ServiceGlobal global = new ser1_ServiceGlobal();
		ser1_ServiceGlobal.TimerA = 0;
		ser1_ServiceGlobal.Timer = 25;
		// At 10 ticks per frame, tick 25 is frame 3 and 39 is frame 4; 40 wraps back to 1, and
		// 1001 and 1011 give 1 and 2.
		assertEquals(3, global.AnimationNum(4, 10));
		ser1_ServiceGlobal.Timer = 39;
		assertEquals(4, global.AnimationNum(4, 10));
		ser1_ServiceGlobal.Timer = 40;
		assertEquals(1, global.AnimationNum(4, 10));
		ser1_ServiceGlobal.Timer = 1001;
		assertEquals(1, global.AnimationNum(4, 10));
		ser1_ServiceGlobal.Timer = 1011;
		assertEquals(2, global.AnimationNum(4, 10));
	}
}
