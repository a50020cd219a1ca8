/*
 * Runs a foreground service that floats the pet's OpenGL view over other apps in a small window,
 * moved both by touch and by a physics tick. Touches drag or fling the window. Every 10 ms a
 * background thread sorts the window's position into a state, applies any queued move, gravity and
 * speed, and posts the new layout through a handler to the main thread. The touch listener's lock
 * guards the state, speeds and position that both sides share. The character must already be set
 * in ser1_ServiceGlobal before touches or ticks reach it.
 */
package service1;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nPones.IronPet.MainActivity;
import com.nPones.IronPet.R;

import saveData.saveGlobal;

public class ser1_TopView extends Service {
	/**
	 * Timer counts service ticks. TimerG paces gravity every 5 ticks. TimerT marks the last touch
	 * down or drag-window reset.
	 */
	private long Timer;
	private long TimerG;
	private long TimerT;
	private float Point_tx; //터치 시점 x
	private float Point_ty; //터치 시점 y
	private int Point_sx; //이동한 거리 x
	private int Point_sy; //이동한 거리 y
	private int Point_mx; //최대 좌표 x
	private int Point_my; //최대 좌표 y
	private int Point_dx; //다음 이동한 거리 x
	private int Point_dy; //다음 이동한 거리 y
	private float Ratio; // 해상도 비율 float형 예제 : 약.0.6666122777....
	public int Size; // 최종 크기 int형 예제 : 128;
	private int gravityOp1; //중력 가속도
	private int gravityOp2; //중력 최대 치
	private int gravityOp3; //x값 감소 치
	
	private saveGlobal m_saveGlobal;
	private ser1_GLGameView m_AOTView;	
	private WindowManager m_WindowManager;
	public WindowManager.LayoutParams m_Params;
	private ser1_ServiceGlobal m_serviceGlobal;
	/**
	 * Holds a move code that Moving applies once on the next tick and then clears.
	 */
	public int isThisMove;
	
	public IBinder onBind(Intent intent) {
		return null;
		}

	private ServiceThread m_ServiceThread;
	/**
	 * Layout updates happen on the main thread through this handler; the service thread only posts
	 * empty messages. IllegalArgumentException is ignored so that an update arriving after the
	 * view is detached does not crash.
	 */
	final Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			try {
				synchronized (m_TouchListener) { m_WindowManager.updateViewLayout(m_AOTView, m_Params); }
		        } catch( IllegalArgumentException e ) { }
		}
	};

	
	public void onCreate() {
		//===노티바 시작===//
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification = new Notification(R.drawable.ic_launcher,
				"Service Start", System.currentTimeMillis());
		notification.setLatestEventInfo(this, "Example Studio's Game", "Iron Pet", contentIntent);
 
		// Foreground status with a notification keeps the service running. Tapping the
		// notification opens MainActivity.
		startForeground(2348, notification);
		
		//===노티바 끝===//
		m_saveGlobal = new saveGlobal();
		m_serviceGlobal = new ser1_ServiceGlobal();
		m_AOTView = new ser1_GLGameView(this);
		m_AOTView.setOnTouchListener(m_TouchListener);
		
		m_WindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		int display_x = m_WindowManager.getDefaultDisplay().getWidth(); // 가로
		int display_y = m_WindowManager.getDefaultDisplay().getHeight(); //세로
		
		// Scales from a 480x800 layout by the larger of the two ratios, capped at 1. For example,
		// 320x480 gives 0.667 and 0.6, so 0.667 is used and size 128 becomes 85.
		Ratio = (display_x/480f);
		if(Ratio < (display_y/800f)) Ratio = (display_y/800f);
		if(Ratio > 1) Ratio = 1;
		Size = m_saveGlobal.SetSize();
		Size = (int) (Size * Ratio);
		
		gravityOp1 = m_saveGlobal.SetGravity(1);
		gravityOp2 = m_saveGlobal.SetGravity(2);
		gravityOp3 = m_saveGlobal.SetGravity(3);
		
		m_Params = new WindowManager.LayoutParams(
			Size,
			Size, 
	        WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	        PixelFormat.TRANSLUCENT
	        );
		
		m_Params.gravity = Gravity.TOP | Gravity.LEFT;
		// Centres the window using a fixed 64 px half-width scaled by Ratio.
		m_Params.x = display_x/2 - (int) (64 * Ratio);
		m_Params.y = 100;
		
		m_WindowManager.addView(m_AOTView, m_Params);
		
		// These become the largest x and y that keep the window on screen once SetMaxPoint runs
		// below.
		Point_mx = 0;
		Point_my = 0;
		StopDelta();
		Point_sx = 0;
		Point_sy = 0;
		Point_tx = 0;
		Point_ty = 0;
		Timer = 0;
		TimerT = 0;
		TimerG = 0;
		isThisMove = 0;
		SetMaxPoint();
		m_serviceGlobal.initFunc1(1,this,Timer);
		
		m_ServiceThread = new ServiceThread();
		m_ServiceThread.start();
	}
	
	public void onDestroy(){
		boolean retry = true;
		m_ServiceThread.loop = false;
		while (retry) {
			try {
				m_ServiceThread.join();
				retry = false;
			}
			catch(InterruptedException e){			}
		}
		if(m_WindowManager != null && m_AOTView != null) m_WindowManager.removeView(m_AOTView);
		super.onDestroy();
	}
	
	
	private View.OnTouchListener m_TouchListener = 
		new View.OnTouchListener() {
		
		// Synchronized on the listener object, which is the same lock the tick takes, so a touch
		// and a tick never interleave.
		public synchronized boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: //손가락이 화면에 닿았을때							
					Point_tx = event.getX();
					Point_ty = event.getY();
					Point_sx = 0;
					Point_sy = 0;
					StopDelta();
					// Touching stops flight and speed and sets state 0, which the tick keeps by
					// calling StopDelta.
					m_serviceGlobal.m_Character.isfly = false;
					m_serviceGlobal.StatePoint = 0;
					m_serviceGlobal.m_Character.MovePose = 0;
					TimerT = Timer;
					break;
				case MotionEvent.ACTION_MOVE: // 손가락을 움직일때
					// Point_sx and Point_sy sum only the drag since the last 50-tick reset, so a
					// release measures recent motion.
					if(Timer-TimerT>50){
						Point_sx=0;
						Point_sy=0;
						TimerT = Timer;
					}
					// Measured against the down point in view coordinates. Because the view
					// follows the finger, this is roughly the step since the last move.
					int x = (int)(event.getX() - Point_tx);
					int y = (int)(event.getY() - Point_ty);
					
					Point_sx += x;
					Point_sy += y;
					
					m_Params.x += x;
					m_Params.y += y;
					CheckPointOut();
					m_WindowManager.updateViewLayout(m_AOTView, m_Params);
					break;
				case MotionEvent.ACTION_UP: //손가락을 화면에서 뗐을때		
					// A fling needs more than 85 px of recent drag (85 squared is 7225) within 20
					// ticks. For example, a drag of (60, -90) passes, giving dx capped at 23 and
					// dy -90/10 = -9.
					if(Point_sx*Point_sx + Point_sy*Point_sy > 7225 && Timer-TimerT < 20){
						if(Point_sx >= 23){
							Point_dx = 23;
						}
						else if(Point_sx <= -23){
							Point_dx = -23;
						}
						else {
							Point_dx = Point_sx;
						}
						Point_dy = Point_sy/10;
						m_serviceGlobal.m_Character.isfly = false;
					}
					// Any release leaves state 0, so the next tick classifies the position again.
					m_serviceGlobal.StatePoint = 5;
					break;
			}	 
			return true;
		} 
	};
	
	/**
	 * Returns 2 while flying and 0 while touched. On the top edge it returns 7, 8 or 9 from left
	 * to right, checked first so the top corners take priority. The right edge gives 6, or 3 at
	 * the bottom; the left edge gives 4, or 1 at the bottom. Elsewhere it returns 5 above the
	 * bottom and 2 on the bottom.
	 */
	int CheckPointWhere() {
		// 0 터치중, 2 날고 있음, 5 중간, 나머지는 화면 가장자리 위치
		int State = 2;
		if(!m_serviceGlobal.m_Character.isfly){
			if(m_serviceGlobal.StatePoint == 0) State = 0;
			else if(m_Params.y == 0) { // 상단
				if(m_Params.x == Point_mx) State = 9;
				else if(m_Params.x == 0) State = 7;
				else State = 8;
			}
			else if(m_Params.x == Point_mx){//우측
				if(m_Params.y == Point_my) State = 3;
				else State = 6;	
			}
			else if(m_Params.x == 0) { // 좌측
				if(m_Params.y == Point_my) State = 1;
				else State = 4;
			}
			else if(m_Params.y != Point_my) State = 5; //중간
		}
		return State;
	}

	
	/**
	 * A new screen size needs new limits, and the window is pulled back inside them.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SetMaxPoint();
		CheckPointOut();
	}
	
	public void SetMaxPoint() {
		// This goes negative if Size exceeds the screen; CheckPointOut then settles the window at
		// 0.
		Point_mx = m_WindowManager.getDefaultDisplay().getWidth() - Size;
		Point_my = m_WindowManager.getDefaultDisplay().getHeight() - Size;
	}
	
	/**
	 * The lower bound is applied last, so it wins when a limit is negative.
	 */
	public void CheckPointOut() {
		if(m_Params.x > Point_mx) m_Params.x = Point_mx;
		if(m_Params.y > Point_my) m_Params.y = Point_my;
		if(m_Params.x < 0) m_Params.x = 0;
		if(m_Params.y < 0) m_Params.y = 0;
	}
	
	public void SetGravity(){ //5 Time 마다 속도 변경
		// On every 5th tick, dy grows toward the cap and dx shrinks toward 0. With the defaults 3,
		// 15 and 2, dy -9 reaches 15 after 8 steps, and dx 23 drops to 1 and then snaps to 0.
		if(TimerG % 5 == 0 && Point_dy < gravityOp2) Point_dy += gravityOp1;
		if(TimerG % 5 == 0) {
			if(Point_dx >= gravityOp3) Point_dx -= gravityOp3;
			else if (Point_dx <= -gravityOp3) Point_dx += gravityOp3;
			else Point_dx = 0;
		}
	}
	
	public void SetDelta(){
		m_Params.x += Point_dx;
		m_Params.y += Point_dy;
	}
	
	/**
	 * A code of 0, or any unknown code, leaves the speeds unchanged.
	 */
	public void Moving(){
		switch(isThisMove){
		case 1 : //Jump Right
			Point_dx = 20;
			Point_dy = -10;
			break;
		case 2 ://Jump Left
			Point_dx = -20;
			Point_dy = -10;
			break;
		case 3 ://Slow Y , Right
			Point_dy = -2;
			break;
		case 4 ://Slow Y , Left
			Point_dy = 2;
			break;
		case 5 ://Move Right
			Point_dx = 2;
			break;
		case 6 ://Move Left
			Point_dx = -2;
			break;
		case 7 ://Slow Y
			Point_dy = 1;
			break;
		case 8://Small Jump
			Point_dy = -3;
			break;
		case 9 :
			Point_dy = -2;
			Point_dx = 2;
			break;
		case 10 :
			Point_dy = -2;
			Point_dx = -2;
			break;
		case 11 : //Jump Right
			Point_dx = 10;
			Point_dy = -20;
			break;
		case 12 ://Jump Left
			Point_dx = -10;
			Point_dy = -20;
			break;
		}
		isThisMove = 0;
	}
	
	public void StopDelta(){
		Point_dx = 0;
		Point_dy = 0;
	}
	
	/**
	 * Each tick clamps the window, reclassifies it and applies any queued move. It then moves by
	 * state: 0 holds still, 5 adds gravity, and every other state keeps the current speed.
	 */
	class ServiceThread extends Thread{
        public volatile boolean loop = true;
		public void run(){
			while(loop){
				try {
					// A tick runs under the touch listener's lock, so a touch never lands between its
					// reads and writes of the state, the speed and the position.
					synchronized (m_TouchListener) {
						int oldState = m_serviceGlobal.StatePoint;
						CheckPointOut();
						m_serviceGlobal.StatePoint = CheckPointWhere();
						if(oldState != m_serviceGlobal.StatePoint) {
							// A state change resets pose to 1. MovePose also resets, except when
							// leaving the bottom corners 1 and 3.
							if(oldState != 1 && oldState != 3) m_serviceGlobal.m_Character.MovePose = 0;
							m_serviceGlobal.m_Character.pose = 1;
						}
						Moving();
						Message msg = handler.obtainMessage();
						switch(m_serviceGlobal.StatePoint) {
							case 0 :
								StopDelta();
								break;
							case 5 : //눈에는 안 보이지만 TIMER TG 가 있음
								SetGravity();
								SetDelta();
								// Each moving tick posts one layout update. State 0 posts none
								// because the drag handler updates the layout itself.
								handler.sendMessage(msg);
								break;
							default :
								SetDelta();
								handler.sendMessage(msg);
						}
						CheckPointOut();
					}
					// Sleeping outside the lock lets touches in. The timers advance only after a
					// full tick, and Timer is copied to the shared counter that drives animation
					// frames.
					sleep(10);
					Timer++;
					TimerG++;
					m_serviceGlobal.Timer = Timer;
				} catch(InterruptedException e)  {
					
				} 
			}				
		}
	}
}
