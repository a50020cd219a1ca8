package service3;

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

public class ser3_TopView extends Service{
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private WindowManager m_WindowManager;//TOPView Object
	private ser3_GLGameView m_AOTView;//AOTView Object
	public WindowManager.LayoutParams m_Params;//Screen Parameter

	private saveGlobal m_saveGlobal;//저장된 전역 변수 데이터
	private ser3_ServiceGlobal m_serviceGlobal;//전역 변수 데이터
	
	//화면 안에서 가질 수 있는 최대 x,y 좌표
	private int Point_mx; 
	private int Point_my; 
	
	//Point_sx = 누적된 드래그 x 이동량
	private int Point_sx; 
	//Point_sy = 누적된 드래그 y 이동량
	private int Point_sy;
	
	//매 틱마다 적용될 x,y 이동량(Delta)
	private int Point_dx; 
	private int Point_dy;

	//터치를 시작한 뷰 안의 x,y 좌표
	private float Point_tx; 
	private float Point_ty;
	
	private int gravityOp1;
	private int gravityOp2;
	private int gravityOp3;

	public int Size;//Character 크기
	
	private float Ratio;//해상도 비율 변수
	
	private long Timer;//전체 Service Timer
	private long TimerT;//터치패드Touch용 Timer
	private long TimerG;//중력적용을 위한 타이머
	
	/*간단한 Delta값입력용 변수*/
	//Moving()에서 적용할 미리 정해진 이동 번호 (0 = 없음)
	public int isThisMove;
	

	private View.OnTouchListener m_TouchListener = new View.OnTouchListener() {
		@Override
		public synchronized boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Point_tx = event.getX();
				Point_ty = event.getY();
				Point_sx = 0; //누적 이동량 초기화
				Point_sy = 0;
				
				//드래그 필수 초기화
				StopDelta();
				ser3_ServiceGlobal.m_Character.isfly = false;
				ser3_ServiceGlobal.StatePoint = 0;
				ser3_ServiceGlobal.m_Character.MovePose = 0;
				
				TimerT = Timer;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only drag from the last 50 ticks counts toward a fling, so a slow drag followed
				// by a release does not throw the view.
				if(Timer - TimerT > 50)//타이머 50틱마다 초기화
				{
					Point_sx = 0; //누적 이동량 초기화
					Point_sy = 0;
					TimerT = Timer;
				}

				// The view follows the finger, so getX() relative to the first touch point gives
				// the step since the last move.
				int Point_cx = (int)(event.getX()-Point_tx);
				int Point_cy = (int)(event.getY()-Point_ty);
				Point_sx += Point_cx;
				Point_sy += Point_cy;

				m_Params.x += Point_cx;
				m_Params.y += Point_cy;
				//점검용 필수
				CheckPointOut();
				m_WindowManager.updateViewLayout(m_AOTView, m_Params);
				break;
			case MotionEvent.ACTION_UP:
				// 7225 is 85 squared, so a fling needs more than 85 px of drag within the current
				// 50-tick window, released under 20 ticks after that window began. For example,
				// sy=-300 gives dy=-30.
				if(Point_sx*Point_sx + Point_sy*Point_sy > 7225 && Timer - TimerT < 20)//빠르게 끌었다 놓으면(20틱 미만) 관성 적용
				{
					//적절한 힘을 분배하기 위한 최솟값과 최대값만 적용
					if(Point_sx >= 23)
	                {
						Point_dx = 23;
	                }
	                else if(Point_sx <= -23)
                    {
                    	Point_dx = -23;
                    }
	                else{
                 	   Point_dx = Point_sx;
	                }
					Point_dy = Point_sy/10;
					ser3_ServiceGlobal.m_Character.isfly = false;
				}
				// Always switch to state 5 on release so gravity pulls the view down.
				ser3_ServiceGlobal.StatePoint = 5;
				break;
			}
			return true;
		}
	};
	// 쓰레드에서 바꾼 위치를 UI 쓰레드에서 화면에 적용하는 핸들러
	final Handler handler = new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
		    try {
		    	synchronized (m_TouchListener) { m_WindowManager.updateViewLayout(m_AOTView, m_Params); }
		    } catch(IllegalArgumentException e){
		    	//스크린 변환하면서 순간적으로 오류남
		    }
		}
	};
	
	  @Override
	  public void onCreate( ) {
		  //Foreground 서비스로 실행
		  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		  Notification notification = new Notification(R.drawable.ic_launcher, "Service Start", System.currentTimeMillis());
		  notification.setLatestEventInfo(this, "Sample Studio's Game","Iron Pet", contentIntent);
		  startForeground(2348, notification);
		  //전체 진행 코드
		  m_saveGlobal = new saveGlobal();
		  m_serviceGlobal = new ser3_ServiceGlobal();
		  m_AOTView = new ser3_GLGameView(this);//View 선언
	      m_AOTView.setOnTouchListener(m_TouchListener);
	      m_WindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
	      int display_x = m_WindowManager.getDefaultDisplay().getWidth();
	      int display_y = m_WindowManager.getDefaultDisplay().getHeight();
	      Ratio = display_x/480f;
	      if (Ratio < display_y/800f)
	      {
	    	  Ratio = display_y/800f;
	      }
	      if(Ratio > 1){
	    	  Ratio = 1;
	      }
	      Size = m_saveGlobal.SetSize();
	      Size = (int) (Size*Ratio);
	      gravityOp1 = m_saveGlobal.SetGravity(1);
	      gravityOp2 = m_saveGlobal.SetGravity(2);
	      gravityOp3 = m_saveGlobal.SetGravity(3);
	      // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
	      m_Params = new WindowManager.LayoutParams(Size, Size, WindowManager.LayoutParams.TYPE_PHONE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);//파라미터 선언
	      // With TOP|LEFT, x and y are offsets from the top-left corner, which the 0..Point_mx and
	      // 0..Point_my limits assume.
	      m_Params.gravity = Gravity.TOP | Gravity.LEFT; //왼쪽 상단 위치 초기 고정
	      m_Params.x = display_x/2-(int)(64*Ratio);//중간 위치를 정중앙으로 위치, 64pxls가 기준
	      m_Params.y = 100;
	      m_WindowManager.addView(m_AOTView, m_Params);
	      Point_mx = 0;
	      Point_my = 0;
	      StopDelta();
	      Point_sx = 0; //누적 이동량 초기화
		  Point_sy = 0;
	      Point_tx = 0; //터치 시작점 초기화
		  Point_ty = 0;
		  Timer = 0;//타이머 초기화
		  TimerT = 0;//타이머 초기화
		  TimerG = 0;//타이머 초기화
		  isThisMove = 0;
	      // This must run after Size is final, because the limits subtract it.
	      SetMaxPoint();
	      // The static fields must be set before the thread starts, because it reads them.
	      m_serviceGlobal.initFunc1(1, this, Timer);
	      m_ServiceThread = new ServiceThread();
		  m_ServiceThread.start();
	  }
	  
	  private ServiceThread m_ServiceThread;//쓰레드 선언
	  
	  //일반 변수들 쓰레드화 하여 계산
	  class ServiceThread extends Thread{
		 public volatile boolean loop = true;
		 @Override
		 public void run(){
		   while(loop) {
			 try{
				 // A tick runs under the touch listener's lock, so a touch never lands between its
				 // reads and writes of the state, the speed and the position.
				 synchronized (m_TouchListener) {
					 int oldState = ser3_ServiceGlobal.StatePoint;
					 CheckPointOut();
					 ser3_ServiceGlobal.StatePoint = CheckPointWhere();
					 // When leaving corner state 1 or 3, MovePose is kept.
					 if(oldState != ser3_ServiceGlobal.StatePoint){
						 if(oldState != 1 && oldState != 3)
							 ser3_ServiceGlobal.m_Character.MovePose = 0;
						 ser3_ServiceGlobal.m_Character.pose = 1;
					 }
					 Moving();
				     Message msg = handler.obtainMessage();//핸들러 작동 준비(강제변경)
				     //내용 세부 변경
				      switch(ser3_ServiceGlobal.StatePoint)//상태에 따라 나눔
				      {
					      case 0://정자세일 때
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
				      }
					  // Clamp again after SetDelta so the next CheckPointWhere sees edges exactly at 0
					  // or the max, since it compares with ==.
					  CheckPointOut();//화면 밖으로 갔는지 여부 확인
				 }
			      sleep(10);
				  Timer++;//타이머 증가
				  TimerG++;//타이머 증가
				  ser3_ServiceGlobal.Timer = Timer;//저장
			  }catch(InterruptedException e){
	
			  }
		   }
		 }
	  }
	  
	  @Override
	  public void onDestroy( ) {
		  boolean retry = true;
	      m_ServiceThread.loop = false;
	      while(retry) {
	        try { m_ServiceThread.join(); retry = false; } catch(InterruptedException e) { }
	      }
		  if(m_WindowManager != null) {//윈도우가 널이 아니면
		      if(m_AOTView != null) {//null 값이 아니면
					m_WindowManager.removeView(m_AOTView);
		      }
		  }
		  super.onDestroy();
	  }
	  
	  //상태 판단
	  int CheckPointWhere(){
		  //판단이 시작된다.
		  if(ser3_ServiceGlobal.m_Character.isfly){
			  return 2;
		  }
		  else if(ser3_ServiceGlobal.StatePoint == 0)
		  {
			  return 0;
		  }
		  else if(m_Params.y == 0) //제일 위에 붙어있는 것은 예외처리 발생할 수 있기 때문에 미리 예외처리
		  {
			  if(m_Params.x == Point_mx){
				  return 9;//오른쪽 위 구석
			  }
			  else if(m_Params.x == 0){
			      return 7;//왼쪽 위 구석
			  }
			  else{
				  return 8;//위쪽 천장
			  }
		  }
		  //좌우의 경우를 체크함
		  
		  else if(m_Params.x == Point_mx){
			  if(m_Params.y == Point_my){
				  return 3;//오른쪽 아래 구석
			  }
			  else{
				  return 6;//오른쪽 벽
			  }
		  }
		  else if(m_Params.x == 0){
			  if(m_Params.y == Point_my){
				  return 1;//왼쪽 아래 구석
			  }
			  else{
				  return 4;//왼쪽 벽
			  }
		  }
		  //좌우가 아닌 경우, y축 체크
		  else if(m_Params.y != Point_my){
			  return 5;//공중에서 이동 중
		  }
		  else{
			  return 2;//바닥
		  }
	  }
	  
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	      SetMaxPoint();
	      // Rotation changes the screen size, so the current position may now be out of bounds.
	      CheckPointOut();// 핸드폰을 회전하면 일단 Max 포인터를 새로 잡아주는데, 이경우 일단 화면밖으로 나갔는지 확인함.
	  }
	  
	  //전체 화면 크기 구해서 화면 밖으로 안나가도록 조정함
	  public void SetMaxPoint(){
		  // Subtracting Size keeps the whole view on screen.
		  Point_mx = m_WindowManager.getDefaultDisplay().getWidth() - Size;
	      Point_my = m_WindowManager.getDefaultDisplay().getHeight() - Size;
	  }
	  
	  // 점검용 -> 화면밖으로 나갔는지 확인 후 원 상태로 되돌림
	  public void CheckPointOut(){
		  if(m_Params.x > Point_mx){
			  m_Params.x = Point_mx;
		  }
		  if(m_Params.y > Point_my){
			  m_Params.y = Point_my;
		  }
		  if(m_Params.x < 0){
			  m_Params.x = 0;
		  }
		  if(m_Params.y < 0){
			  m_Params.y = 0;
		  }
	  }
	  
	  //중력팩터 선언
	  public void SetGravity(){
		  if(TimerG % 5 == 0 && Point_dy < gravityOp2)
		  {
			  Point_dy += gravityOp1;
		  }
		  if(TimerG % 5 == 0)
		  {
			  if(Point_dx >= gravityOp3){
				  Point_dx -= gravityOp3;
			  }
			  else if(Point_dx <= -gravityOp3){
				  Point_dx += gravityOp3;
			  }
			  else{
				  Point_dx = 0;
			  }
		  }
	  }
	  
	  public void SetDelta(){
		  m_Params.x += Point_dx;
		  m_Params.y += Point_dy;
	  }
	  
	  //미리 값을 정해놓는 이동
	  public void Moving()
	  {
		switch(isThisMove)
		{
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
		}
		isThisMove = 0;
	  }
	  
	  public void StopDelta(){
	      Point_dx = 0;
	      Point_dy = 0;
	  }
}
