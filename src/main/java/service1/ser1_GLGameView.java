/*
 * Sets up a translucent OpenGL view that draws only when asked, and drives it with a thread that
 * requests a frame about every 10 ms. The renderer and the thread are kept in static fields. The
 * static isRun and isWait flags are state shared between this view and its thread, and they stop
 * or pause the loop.
 */
package service1;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ser1_GLGameView extends GLSurfaceView {
public static ser1_GLrenderer m_GLrenderer;
public static GameThread m_GameThread;
public static boolean isWait;
public static volatile boolean isRun;

    public ser1_GLGameView(Context context) {
        super(context);
        
        // The 8-bit alpha channel goes with the translucent surface format, so cleared pixels show
        // what lies behind the view.
        setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
        m_GLrenderer = new ser1_GLrenderer(context);
        setRenderer( m_GLrenderer );
        //renderer는 랜더링을 직접하는 객체를 가리킨다. (실제로 화면에 그림을 그려주는 객체)
        //openGL을 쓰려면 이렇게 renderer를 지정해야 한다.        
         
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        //TRANSLUCENT(반투명)을 사용하면 배경이 비쳐서 나온다.

        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        //RENDERMODE_WHEN_DIRTY : requestRender 를 호출할때까지 대기한다.
        //그래서 아래 쓰레드에서 requestRender 를 계속 호출한다.

        setFocusableInTouchMode(true);
        m_GameThread = new GameThread(context);
        m_GameThread.start();
      }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
    }
    
    public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
    }
    
    public class GameThread extends Thread {
		
		public GameThread(Context context) {
			// The flags are set here, not in run, so each new view re-arms the loop. Clearing
			// isRun ends it after the current sleep.
			isRun = true;
			isWait = false;
		}

		@Override
		public void run() {
			while(isRun) {
				try {
					requestRender();
					sleep(10);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}
				// The wait uses this thread object as its monitor, so pauseThread and resumeThread
				// notify on the same object. A paused loop stays blocked until resumeThread clears
				// isWait and notifies.
				synchronized (this) {
					if(isWait) {
						try 
						{	
							wait();
						}
						catch(Exception e) {}
					}
				}
			}
		}
		
		/**
		 * Setting isWait makes the loop block at its next check, after at most one more frame.
		 */
		public void pauseThread(){
			isWait = true;
			synchronized (this) {
				notify();
			}
		}
		public void resumeThread(){
			isWait = false;
			synchronized (this) {
				notify();
			}
		}
	}
}
