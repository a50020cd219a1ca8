package service2;

import android.content.Context;
import android.opengl.GLSurfaceView;

import baseClass.Global;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import saveData.saveGlobal;

public class ser2_GLrenderer implements GLSurfaceView.Renderer {
	private static Context m_context;
	public ser2_Character m_char;
	private saveGlobal m_saveGlobal;
	/**
	 * Static flags, reset in the constructor so a new renderer starts drawing normally.
	 */
	public static boolean isRecycle = false;
	public static boolean isRecycleEnd = false;
	public ser2_GLrenderer(Context context) {
		isRecycle = false;
		isRecycleEnd = false;
		m_context = context;
		m_char = new ser2_Character();
		m_saveGlobal = new saveGlobal();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Teardown spans frames: one frame frees the bitmaps on the GL thread, and every later
		// frame asks the activity to stop the view.
		if(isRecycleEnd){
			Global.m_acti.StopServiceViewRE2();
		}
		else if(isRecycle){
			m_char.recycleBitmap();						
			isRecycleEnd = true;
		}
		else {
			//Clear Color Buffer
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			
			//Replace the current matrix with the identity matrix
			gl.glLoadIdentity();
			
			gl.glTranslatef(0,0,-0.0f);		
			
			m_char.draw(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {		
		//Sets the current view port to the new size.
		int Size = m_saveGlobal.SetSize();
		// The surface is the pet window, the saved size scaled to the screen. The ortho goes to
		// the model-view matrix, which onDrawFrame resets, so the -1..1 quad fills the viewport.
		gl.glViewport(0, 0, width, height);
		gl.glOrthof(0, Size, Size, 0, 1, -1);
		}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Textures load here because the GL context exists from this callback on.
		m_char.loadGLTexture(gl, m_context);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f); 
	}

}
