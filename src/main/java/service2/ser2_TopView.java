/*
 * Runs a foreground service that floats a square game view over other apps and keeps it inside the
 * screen. A background thread ticks about every 10 ms: it classifies the position into a state
 * number, applies any pending move command, gravity and speed, then asks the main-thread handler
 * to push the position to the window manager. The touch listener drags the view and, on release,
 * may fling it with a speed taken from the recent swipe. All three hold the listener's lock while
 * using the shared position, speed and state.
 */
package service2;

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

public class ser2_TopView extends Service {
    private WindowManager m_WindowManager;
    public WindowManager.LayoutParams m_Params;
    private ser2_GLGameView m_AOTView;
    
    private saveGlobal m_saveGlobal;
    private ser2_ServiceGlobal m_serviceGlobal;
    private ServiceThread m_ServiceThread;
    /**
     * Largest x and y that keep the Size square on screen; used for clamping and for exact edge
     * tests.
     */
    private int Point_mx;
    private int Point_my;
    /**
     * Speed in pixels added to the window position on each moving tick.
     */
    private int Point_dx;
    private int Point_dy;
    /**
     * Drag distance summed since TimerT; ACTION_UP reads it to decide whether the release is a
     * fling.
     */
    private int Point_sx;
    private int Point_sy;
    /**
     * Gravity settings: 1 is the fall speed gain, 2 the fall speed limit, 3 the horizontal
     * slowdown, each applied every fifth tick.
     */
    private int gravityOp1;
    private int gravityOp2;
    private int gravityOp3;
    
    /**
     * Touch point inside the view at ACTION_DOWN; since the view follows the finger, later offsets
     * from it are the drag step.
     */
    private float Point_tx;
    private float Point_ty;
    private float  Ratio;
    private long Timer;
    private long TimerT;
    /**
     * Separate tick count for gravity timing; SetGravity acts only on multiples of 5.
     */
    private long TimerG;
    
    /**
     * Pending move command; Moving turns it into a speed on the next tick and clears it.
     */
    public int isThisMove;
    
    public int Size;
    

    /* 오버레이할 뷰에 지정한 OnTouchListener */
   private View.OnTouchListener m_TouchListener = new View.OnTouchListener() {
          // As a synchronized method of the listener, this holds the same lock as each tick and
          // the handler.
          @Override
          public synchronized boolean onTouch(View v, MotionEvent event) {

        	/* 이 부분에서 서비스에서의 터치 모션을 처리하도록 한다. 
             * 포지션 업데이트 해주는 것 같은 딜레이 되는 부분들은 별도의 쓰레드에서 돌도록 한다. */
             switch (event.getAction()){
              case MotionEvent.ACTION_DOWN:
            	  // Grabbing stops all motion and sets state 0, which CheckPointWhere keeps until
            	  // release, so ticks leave the view where the finger puts it.
            	  Point_tx = event.getX();
            	  Point_ty = event.getY();
            	  Point_sx = 0;
            	  Point_sy = 0;

            	  StopDelta();

            	  ser2_ServiceGlobal.m_Character.isfly = false;
            	  ser2_ServiceGlobal.StatePoint = 0;
            	  ser2_ServiceGlobal.m_Character.MovePose = 0;
            	  
            	  TimerT = Timer;
            	  break;
              
              case MotionEvent.ACTION_UP:
            
            	  // A fling needs a swipe longer than 85 pixels whose window began under 20 ticks
            	  // ago: sx 120, sy -60 gives 18000 > 7225, so dx is 23 (capped at ±23) and dy
            	  // -60/10 = -6.
            	  if(Point_sx*Point_sx+Point_sy*Point_sy>85*85 && Timer - TimerT< 20 ){
            
                    if(Point_sx>=23){
            		 Point_dx = 23;
                    }else if(Point_sx<=-23){
                     Point_dx = -23;
                    }else{
                     Point_dx = Point_sx;
                    }
            		 Point_dy = Point_sy/10;
            		 ser2_ServiceGlobal.m_Character.isfly = false;
            		 }
            	  
            	  // State 5 makes the next tick reclassify the position and apply gravity while
            	  // airborne, with or without a fling speed.
            	  ser2_ServiceGlobal.StatePoint = 5;
            	  break;
               
              case MotionEvent.ACTION_MOVE:
                  /* 터치 좌표를 이동한 좌표로 업데이트 */
            	  
            	  if(Timer - TimerT> 50)
            	  {
            		  // Every 50 ticks the swipe sum restarts, so a fling measures only recent
            		  // movement.
            		  Point_sx = 0;
            		  Point_sy = 0;
            		  TimerT = Timer;
            	  }
            	  
            	  int x = (int)(event.getX() - Point_tx);
                  int y = (int)(event.getY() - Point_ty);
                  
                  Point_sx += x;
                  Point_sy += y;
              

            	  /* 뷰의 포지션 파라미터를 새로 설정한 값으로 업데이트 */
                  m_Params.x += x;
                  m_Params.y += y;
                  
                  CheckPointOut();

                  /* 포지션 업데이트 */
                  m_WindowManager.updateViewLayout(m_AOTView, m_Params);
                 
                  break;
              default:
                 break;
           }

              return true;
          }
   };
    /* 서비스 개체를 정지할때 */
    public void onDestroy ()
    {
        // Clearing the volatile flag ends the loop after its current tick; join is retried until
        // it returns, so the view is removed only after the thread stops.
        boolean retry = true;
        
        m_ServiceThread.loop = false;
        
        // While loop to work out thread 
        while(retry){
            try {
                m_ServiceThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }

        if(m_WindowManager != null) {
            if(m_AOTView != null) {
                m_WindowManager.removeView(m_AOTView);
            }
        }

        super.onDestroy();
    }

    /* 서비스 개체를 생성하고 뷰를 추가하는 부분 */

    public void onCreate() {


    	//Notification Set
    	PendingIntent intent = PendingIntent.getActivity(this,0,new Intent(this,MainActivity.class),0);
    	Notification notification = new Notification(R.drawable.ic_launcher,"Service Start",System.currentTimeMillis());
    	notification.setLatestEventInfo(this, "Example Studio Game", "Iron Pet", intent);
    	
    	this.startForeground(2348, notification);
    	
    	m_saveGlobal = new saveGlobal();
    	m_serviceGlobal = new ser2_ServiceGlobal();
      
        m_AOTView = new ser2_GLGameView(this);
        /* 새로 터치리스너 지정*/
        m_AOTView.setOnTouchListener(m_TouchListener);
        
        //WindowManager 를 얻어옵니다.
        m_WindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int display_x = m_WindowManager.getDefaultDisplay().getWidth();
        int display_y = m_WindowManager.getDefaultDisplay().getHeight();
        {
        	// Ratio is the larger of width/480 and height/800, capped at 1: 320x480 gives
        	// max(0.667, 0.6) = 0.667, while 720x1280 gives 1.
        	Ratio = display_x/480f;
        if(Ratio<(display_y/800f))
        	Ratio = display_y/800f;
        
        if(Ratio>1)
        	Ratio = 1;
        }
        Size = m_saveGlobal.SetSize();
        Size = (int)(Size*Ratio);
        
        gravityOp1 = m_saveGlobal.SetGravity(1);
        gravityOp2 = m_saveGlobal.SetGravity(2);
        gravityOp3 = m_saveGlobal.SetGravity(3);
       /* 윈도우 매니저로 부터 레이아웃 파라미터를 가져와서 세팅*/
        m_Params = new WindowManager.LayoutParams(
                        //레이아웃 사이즈 설정
             Size,
             Size,
                       //제일 상단에 위치하도록
               WindowManager.LayoutParams.TYPE_PHONE,
                       //포커스를 받지 않도록
               WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                       //반투명
               PixelFormat.TRANSLUCENT
        );


        //레이아웃의 중력을 좌측 상단으로 설정
        m_Params.gravity = Gravity.LEFT | Gravity.TOP;
        //화면튜닝
        m_Params.x = display_x/2 - (int)(64*Ratio);
        m_Params.y = 100;

       //오버레이 뷰 추가
        m_WindowManager.addView(m_AOTView, m_Params);
        
        Point_mx = 0;
        Point_my = 0;
        
        StopDelta();
        
        Point_sx = 0;
        Point_sy = 0;
        Point_tx = 0;
        Point_ty = 0;
        
        Timer =0;
        TimerT = 0;
        TimerG = 0;

        isThisMove = 0;
        
        // Limits must exist before the first tick clamps against them; initFunc1 then sets state 1
        // and the shared tick to 0.
        SetMaxPoint();
        m_serviceGlobal.initFunc1(1,this,Timer);
        // Each tick dereferences ser2_ServiceGlobal.m_Character, so it must be set through
        // initFunc2 before the first tick.
        m_ServiceThread = new ServiceThread();
        m_ServiceThread.start();
        
        }
    
    /**
     * Unless flying (then 2): 0 stays while held; on the top row 7 at left, 9 at right, 8 between;
     * right wall 3 at bottom else 6; left wall 1 at bottom else 4; bottom 2; elsewhere 5.
     */
    int CheckPointWhere()
    {
    	int State = 2;
    	if(!ser2_ServiceGlobal.m_Character.isfly)
    {
    	if(ser2_ServiceGlobal.StatePoint == 0){
    	State = 0;
    	}else if(m_Params.y == 0){
    		if(m_Params.x == Point_mx){
	    		State = 9;
    		}else if(m_Params.x == 0){
    			State = 7;
    		}else{
	    		State = 8;
    		}
    	}else if(m_Params.x == Point_mx){
    		if(m_Params.y == Point_my){
    		State = 3;
    		}else{
    		State = 6;
    		}
    	}else if(m_Params.x == 0){
    		if(m_Params.y == Point_my){
    		State = 1;
    		}else{
        	State = 4;
    		}
    	}else if(m_Params.y == Point_my){
    		State = 2;
    	}else{
    	State = 5;
    	}
    }
    	return State;
    }
    
   //화면 전환 및 회전에 대응
    public void onConfigurationChanged(Configuration newConfig) {
    	SetMaxPoint();
    	CheckPointOut();	
    }
    public void SetMaxPoint()
    {
    	Point_mx = m_WindowManager.getDefaultDisplay().getWidth() - Size;
        Point_my = m_WindowManager.getDefaultDisplay().getHeight() - Size;	
    }
    public void CheckPointOut()
    {
        if(m_Params.x>Point_mx){
        	m_Params.x = Point_mx;
    		}
       	if(m_Params.y>Point_my){
       		m_Params.y = Point_my;
   			}
        	if(m_Params.x<0){
   	    	     m_Params.x=0;
   	        }
        	
           	if(m_Params.y<0){
        		m_Params.y=0;
        	}
    }
    /**
     * Every fifth tick the fall speed grows by gravityOp1 while below gravityOp2, and dx moves
     * toward 0 by gravityOp3, snapping to 0 inside one step: gravityOp3 2 takes dx 5 to 3, 1, 0.
     */
    public void SetGravity()
    {
    	if(TimerG%5==0)
    	{
	    	if(Point_dy<gravityOp2)
	    	{
	    		Point_dy+=gravityOp1;
	    	}
    	}
    	
    	if(TimerG%5==0)
    	{
	    	if(Point_dx>=gravityOp3)
	    	{
	    	Point_dx-=gravityOp3;
	    	}
	    	else if(Point_dx<=-gravityOp3)
	    		{
	    		Point_dx+=gravityOp3;
	    		}
	    		
	    	else 
	    	{
	    	Point_dx=0;	
	    	}
	    	}
    }
    
    public void SetDelta()
    {
    	m_Params.x += Point_dx;
    	m_Params.y += Point_dy;
    }
    
    /**
     * Positive y is downward, so negative dy moves up; commands 3 to 8 set one axis and keep the
     * other's speed.
     */
    public void Moving()
    {
    	switch (isThisMove) {
		case 1:
			Point_dx = 20;
			Point_dy = -10;
			break;
		case 2:
			Point_dx = -20;
			Point_dy = -10;
			break;
		case 3:
			Point_dy = -2;
			break;
		case 4:
			Point_dy = 2;
			break;
		case 5:
			Point_dx = 2;
			break;
		case 6:
			Point_dx = -2;
			break;
		case 7:
			Point_dy = 1;
			break;
		case 8:
			Point_dy = -3;
			break;
		case 9:
			Point_dy = -2;
			Point_dx = 2;
			break;
		case 10:
			Point_dy = -2;
			Point_dx = -2;
			break;
		case 11:
			Point_dx = 10;
			Point_dy = -20;
			break;
		case 12:
			Point_dx = -10;
			Point_dy = -20;
			break;
		default:
			break;
		}
		// Clearing makes each command, known or not, act on one tick only.
		isThisMove = 0;
    }
    public void StopDelta()
    {
    	Point_dx = 0;
    	Point_dy = 0;
    }
    
    
    
    /* 1/100초마다 업데이트 해주는 쓰레드 */
    class ServiceThread extends Thread {
        public volatile boolean loop = true;
        public void run() {

                 while(loop){
                	 try{
                		 	// A tick runs under the touch listener's lock, so a touch never lands between its
                		 	// reads and writes of the state, the speed and the position.
                		 	synchronized (m_TouchListener) {
	                		 	int oldState = ser2_ServiceGlobal.StatePoint;
                		 	
	                		 	// Clamping first corrects a rotation or an overshoot before the
	                		 	// state is derived from exact edge values.
	                		 	CheckPointOut();
                		 
	                		 	ser2_ServiceGlobal.StatePoint = CheckPointWhere();
                		 	
	                		 	// On a state change MovePose resets unless leaving state 1 or 3,
	                		 	// and pose returns to 1.
	                		 	if(oldState != ser2_ServiceGlobal.StatePoint)
	                		 	{
                		 		
	                		 		if(oldState != 1 && oldState != 3)
	                		 		{
	                		 			ser2_ServiceGlobal.m_Character.MovePose = 0;
	                		 		}
	                		 		ser2_ServiceGlobal.m_Character.pose = 1;
	                		 	}
                		 	
	                		 	// A command given while held is cancelled by StopDelta in state 0
	                		 	// below.
	                		 	Moving();
                		 	
	                		 	Message msg = handler.obtainMessage();
                		 	

                         	
	                		 	// Only moving states post a layout update; while held the touch
	                		 	// listener updates the layout itself.
	                		 	switch (ser2_ServiceGlobal.StatePoint) {
	                            case 0:
	                            	StopDelta();
	                            	break;
                            
	                            case 5:
	                            	SetGravity();
	                            	SetDelta();
	                            	handler.sendMessage(msg);
	                            	break;
                            
	                            default:
	                            	SetDelta();
	                            	handler.sendMessage(msg);
	                            	break;
	                            }
                		 	
	                		 	// The handler can read m_Params only after this lock is released,
	                		 	// so it sees the clamped position.
	                		 	CheckPointOut();
                		 	}
                            // Sleeping outside the lock lets touches and layout updates in; an
                            // interrupted sleep skips this tick's counter increments.
                            sleep(10);
                            Timer++;
                            TimerG++;
                            ser2_ServiceGlobal.Timer= Timer;
                    
                    } catch(InterruptedException ie) {
                    } /* end try-catch */
                 } /* end while loop */
        }
     }

    
     /**
      * Bound to the looper of the thread creating the service, the main thread, so the ticker's
      * updates run there.
      */
     final Handler handler = new Handler() {
	@SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {

    	    try{
    	    	// updateViewLayout throws this once the view is detached, as when onDestroy
    	    	// removed it while messages were still queued.
    	    	synchronized (m_TouchListener) { m_WindowManager.updateViewLayout(m_AOTView, m_Params); }
    	    }catch(IllegalArgumentException e){
            // nothing
    	    }       
         }
     };
     
     @Override
 	public IBinder onBind(Intent intent) {
 		return null;
 	}
}
