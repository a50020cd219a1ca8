/*
 * Animates one selected sprite as a single textured quad in OpenGL ES 1.x. loadGLTexture decodes
 * the chosen character's frames into bitmap_n, builds mirrored copies in bitmap_r and creates one
 * texture. Each draw call then picks a frame from ser3_ServiceGlobal.StatePoint, the shared
 * MovePose, pose and direction fields and draws from m_serviceGlobal, uploads that frame into the
 * same texture and draws the quad. Along the way the state methods set
 * ser3_ServiceGlobal.m_TopView.isThisMove or call its StopDelta. The Animation_ fields translate
 * logical frames into per-character array indices. loadGLTexture must run before draw, and
 * recycleBitmap releases the frames.
 */
package service3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import baseClass.Global;

import com.nPones.IronPet.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import saveData.saveGlobal;

/**
 * Expected call order is constructor, then loadGLTexture with a current GL context, then draw once
 * per rendered frame, then recycleBitmap when the sprite is discarded.
 */
public class ser3_Character {

	/**
	 * Four corners of a square spanning -1 to 1 in x and y at z 0, ordered bottom-left, top-left,
	 * bottom-right, top-right so a triangle strip covers it with two triangles.
	 */
	private float vertices[] = { -1, -1, 0, -1, 1, 0, 1, -1, 0, 1, 1, 0 };
	/**
	 * Paired with the vertices in order: vertex (-1,-1) gets (0,1) and (-1,1) gets (0,0). Bitmap
	 * row 0 is the top of the image and is uploaded as t = 0, so the image appears upright on the
	 * quad.
	 */
	private float texture[] = { 0, 1, 0, 0, 1, 1, 1, 0, };

	/**
	 * One texture name is shared by every frame; each draw replaces its image rather than
	 * switching textures.
	 */
	private int[] textures = new int[1];

	/**
	 * Frames for the selected character, read through the Animation_ indices; the length is 30,
	 * 22, 27 or 23 for characters 0 to 3 and 1 for any other value.
	 */
	private Bitmap[] bitmap_n;
	// horizontally mirrored copies of bitmap_n
	private Bitmap[] bitmap_r;

	public int jumptemp = 0;
	/**
	 * Sub-state shared by all state methods and not reset when StatePoint changes, so its meaning
	 * depends on the method reading it. In StateDown_iron 1 walks, 2 flies and 3 plays the pose
	 * animation. In StateLeft and StateRight, 1 and 2 animate with isThisMove 3 or 4, and 3 waits.
	 */
	public int MovePose = 0;
	/**
	 * Idle frame used by StateDown_iron and StateDown_cpt: 1 is the default frame, 2 is
	 * Animation_pose1 and 3 is Animation_pose3.
	 */
	public int pose = 1;
	/**
	 * Holds the most recent RandomNum result; it is only compared within the call that drew it.
	 */
	private int random = 0;

	/**
	 * Copied once when the instance is created, so later changes to saveGlobal.Select_Character do
	 * not affect this sprite.
	 */
	private int character_Number = saveGlobal.Select_Character;

	/**
	 * Base indices into bitmap_n and bitmap_r, set per character by loadGLTexture. Animated frames
	 * sit after the base: for character 0, Animation_walk is 7 and the walk frames occupy 8 to 11.
	 * A field that a character leaves at 0 is not read by that character's StateDown method.
	 */
	private int Animation_default = 0;
	private int Animation_drop = 0;
	private int Animation_hang = 0;
	private int Animation_lin = 0;

	private int Animation_walk = 0;
	private int Animation_fly = 0;

	private int Animation_touch = 0;

	private int Animation_pose1 = 0;
	private int Animation_pose2 = 0;
	private int Animation_pose3 = 0;

	/**
	 * Set true when StateDown_iron enters flight and cleared when flight ends.
	 */
	public boolean isfly = false;
	/**
	 * Latched true when a one-shot pose animation reaches its final frame. It is reset to false
	 * each time such an animation starts.
	 */
	public boolean isAnimationStop = false;

	/**
	 * true draws from bitmap_n and false from the mirrored bitmap_r.
	 */
	private boolean direction = true;

	/**
	 * Supplies the AnimationNum, AnimationNum_New and RandomNum calls used by every state method.
	 * StatePoint and m_TopView are reached through the class, not through this instance.
	 */
	public ser3_ServiceGlobal m_serviceGlobal = new ser3_ServiceGlobal();

	/**
	 * Direct buffers in native byte order, because GL reads the floats from native memory in the
	 * platform's order.
	 */
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	public ser3_Character() {
		// Hands this instance over before the buffers below are built.
		m_serviceGlobal.initFunc2(this);
		// 12 floats at 4 bytes each is 48 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// put advanced the position to 12; rewinding makes GL read from the first float.
		vertexBuffer.position(0);

		// 8 texture coordinates at 4 bytes each is 32 bytes.
		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}

	/**
	 * Must run on the GL thread with a current context, because it generates and fills a texture.
	 * Each call allocates new bitmap arrays and a new texture name.
	 */
	public void loadGLTexture(GL10 gl, Context context) {

		// A scale of -1 on x mirrors each frame horizontally when the bitmap_r copies are built
		// below.
		Matrix sideInversion = new Matrix();
		sideInversion.setScale(-1, 1);

		// Every switch branch assigns MaxBitmap, and it sizes both frame arrays.
		int MaxBitmap;

		switch (character_Number) {
			case 0 : {		// 아이언맨
				// Slot layout: 0 default, 1 drop, 2 hang, 3 to 7 lin, 8 to 11 walk, 12 pose1, 13
				// to 25 pose2, 26 and 27 fly, 28 touch, 29 pose3.
				MaxBitmap = 30;		
				bitmap_n = new Bitmap[MaxBitmap];
				
				bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_default);
				bitmap_n[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_drop);
				bitmap_n[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_hang);
				bitmap_n[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_lin);
				bitmap_n[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_lin1);
				bitmap_n[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_lin2);
				bitmap_n[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_lin3);
				bitmap_n[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_lin4);
				bitmap_n[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_walk1);
				bitmap_n[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_walk2);
				bitmap_n[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_walk3);
				bitmap_n[11] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_walk4);
				bitmap_n[12] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose1);
				bitmap_n[13] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_0);
				bitmap_n[14] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_1);
				bitmap_n[15] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_2);
				bitmap_n[16] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_3);
				bitmap_n[17] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_4);				
				bitmap_n[18] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_5);
				bitmap_n[19] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_6);
				bitmap_n[20] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_7);
				bitmap_n[21] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_8);
				bitmap_n[22] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_9);
				bitmap_n[23] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_10);
				bitmap_n[24] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_11);
				bitmap_n[25] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose2_12);
				bitmap_n[26] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_fly1);
				bitmap_n[27] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_fly2);
				bitmap_n[28] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_touch);
				bitmap_n[29] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_pose3);
				
				// Animation_pose1 and Animation_pose2 are both 12. The static pose1 frame is slot
				// 12, and the pose2 hold frame is 12 + 13 = 25, the last pose2 slot.
				Animation_default = 0;
				Animation_drop = 1;
				Animation_hang = 2;
				Animation_lin = 3;
				Animation_walk = 7;
				// Flight frames are slots 26 and 27, after base 25; only this character has a
				// flight branch.
				Animation_fly = 25;
				Animation_touch = 28;
				Animation_pose1 = 12;
				Animation_pose2 = 12;
				Animation_pose3 = 29;	
			}break;
			case 1 : {		// 캡틴아메리카
				// Slots 6 and 7 reload lin1 and lin2, so the four-frame lin range 4 to 7 exists
				// even though only two lin frames are loaded.
				MaxBitmap = 22;		
				bitmap_n = new Bitmap[MaxBitmap];
				
				bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_default);
				bitmap_n[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_drop);
				bitmap_n[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_hang);
				bitmap_n[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin);
				bitmap_n[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin1);
				bitmap_n[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin2);
				bitmap_n[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin1);
				bitmap_n[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin2);
				bitmap_n[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_walk1);
				bitmap_n[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_walk2);
				bitmap_n[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_walk3);
				bitmap_n[11] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_walk4);
				bitmap_n[12] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose1);
				bitmap_n[13] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_0);
				bitmap_n[14] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_1);
				bitmap_n[15] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_2);							
				bitmap_n[16] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_3);
				bitmap_n[17] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_4);
				bitmap_n[18] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_5);
				bitmap_n[19] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose2_6);
				bitmap_n[20] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_touch);
				bitmap_n[21] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_pose3);
				
				// The pose2 hold frame is 12 + 7 = 19, the last pose2 slot. Animation_fly stays 0
				// because StateDown_cpt never reads it.
				Animation_default = 0;
				Animation_drop = 1;
				Animation_hang = 2;
				Animation_lin = 3;
				Animation_walk = 7;
				Animation_touch = 20;
				Animation_pose1 = 12;
				Animation_pose2 = 12;
				Animation_pose3 = 21;			
			}break;
			case 2 : {		// 헐크
				// Slots 6 and 7 repeat lin1 and lin2, and slot 11 repeats walk3, so the lin and
				// walk ranges keep four slots each. pose1 occupies 12 to 17 and pose2 occupies 18
				// to 25.
				MaxBitmap = 27;		
				bitmap_n = new Bitmap[MaxBitmap];
				
				bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_default);
				bitmap_n[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_drop);
				bitmap_n[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_hang);
				bitmap_n[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_lin);
				bitmap_n[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_lin1);
				bitmap_n[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_lin2);
				bitmap_n[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_lin1);
				bitmap_n[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_lin2);
				bitmap_n[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_walk1);
				bitmap_n[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_walk2);
				bitmap_n[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_walk3);
				bitmap_n[11] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_walk3);
				bitmap_n[12] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_0);
				bitmap_n[13] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_1);
				bitmap_n[14] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_2);
				bitmap_n[15] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_3);						
				bitmap_n[16] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_4);
				bitmap_n[17] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose1_5);
				bitmap_n[18] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_0);
				bitmap_n[19] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_1);
				bitmap_n[20] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_2);
				bitmap_n[21] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_3);
				bitmap_n[22] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_4);
				bitmap_n[23] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_5);				
				bitmap_n[24] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_6);
				bitmap_n[25] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_pose2_7);
				bitmap_n[26] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hulk_touch);
				
				// The pose1 end frame is 11 + 6 = 17 and the pose2 hold frame is 17 + 8 = 25,
				// matching the last slot of each range. Animation_pose3 stays 0 because
				// StateDown_hulk never reads it.
				Animation_default = 0;
				Animation_drop = 1;
				Animation_hang = 2;
				Animation_lin = 3;
				Animation_walk = 7;
				Animation_touch = 26;
				Animation_pose1 = 11;
				Animation_pose2 = 17;		
			}break;
			case 3 : {		// 토르
				// lin has six slots, 4 to 9, which StateLeft and the other side states animate
				// with AnimationNum(6, 15) for this character. Walk uses 10 to 13, with 13
				// repeating walk3, and pose1 uses 14 to 21.
				MaxBitmap = 23;		
				bitmap_n = new Bitmap[MaxBitmap];
				
				bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_default);
				bitmap_n[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_drop);
				bitmap_n[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_hang);
				bitmap_n[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin);
				bitmap_n[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin1);
				bitmap_n[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin2);
				bitmap_n[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin3);
				bitmap_n[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin4);
				bitmap_n[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin5);
				bitmap_n[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_lin6);
				bitmap_n[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_walk1);
				bitmap_n[11] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_walk2);
				bitmap_n[12] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_walk3);
				bitmap_n[13] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_walk3);
				bitmap_n[14] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_0);
				bitmap_n[15] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_1);						
				bitmap_n[16] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_2);
				bitmap_n[17] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_3);
				bitmap_n[18] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_4);
				bitmap_n[19] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_5);
				bitmap_n[20] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_6);
				bitmap_n[21] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_pose1_7);									
				bitmap_n[22] = BitmapFactory.decodeResource(context.getResources(), R.drawable.thor_touch);
				
				// The pose1 hold frame is 13 + 8 = 21, the last pose1 slot.
				Animation_default = 0;
				Animation_drop = 1;
				Animation_hang = 2;
				Animation_lin = 3;
				Animation_walk = 9;
				Animation_touch = 22;
				Animation_pose1 = 13;					
			}break;
			// Any other character value loads one placeholder frame and leaves every Animation_
			// field at 0, so the upload below reads slot 0. It also calls StopServiceView on
			// Global.m_acti.
			default : {
				MaxBitmap = 1;		
				bitmap_n = new Bitmap[MaxBitmap];
				bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_default);
				Global.m_acti.StopServiceView();
			}break;			
		}				
		
		// Same length as bitmap_n, so one index selects the same frame in either facing.
		bitmap_r = new Bitmap[MaxBitmap];
		
		for (int i = 0; i < MaxBitmap; i++) {
			// filter is false because a pure mirror maps pixels one to one and needs no smoothing.
			bitmap_r[i] = Bitmap.createBitmap(bitmap_n[i], 0, 0, bitmap_n[i]
					.getWidth(), bitmap_n[i].getHeight(), sideInversion, false);
		}

		
		// Creates the single texture name and binds it, so the parameters and the upload below
		// apply to it.
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Nearest sampling when shrinking, linear when enlarging.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// Gives the texture an initial image, the drop frame, until the first draw replaces it.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_drop], 0);
	}

	/**
	 * Chooses and uploads this frame's image, then draws the quad with it. The uploads in the
	 * switch go to whichever 2D texture is bound at that moment; this class only ever binds
	 * textures[0].
	 */
	public void draw(GL10 gl) {
		// States 1, 3, 4, 6 and 8 call their own methods, 7 and 9 share StateUpPoint, and 0 and 5
		// upload a fixed frame directly. Any other value uploads nothing, so the previous image is
		// drawn again.
		switch (ser3_ServiceGlobal.StatePoint) {
		// Shows the touch frame in the current facing, with no random draw and no m_TopView call.
		case 0:
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_touch], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_touch], 0);
			}
			break;
		case 1:
			StateDownLeft();
			break;
		case 2:
			// Each character has its own StateDown method because its frame layout and idle
			// actions differ. For any other character value nothing is uploaded.
			switch (character_Number) {
				case 0 : StateDown_iron(); break;
				case 1 : StateDown_cpt(); break;
				case 2 : StateDown_hulk(); break;
				case 3 : StateDown_thor(); break;
			}
			break;
		case 3:
			StateDownRight();
			break;
		case 4:
			StateLeft();
			break;
		// Shows the drop frame in the current facing; MovePose is left as it is.
		case 5:
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_drop], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_drop], 0);
			}
			break;
		case 6:
			StateRight();
			break;
		case 7:
			StateUpPoint();
			break;
		case 8:
			StateUp();
			break;
		case 9:
			StateUpPoint();
			break;
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// The strip's first triangle, (-1,-1), (-1,1), (1,-1), winds clockwise, so clockwise is
		// declared as front facing.
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		// 12 coordinates / 3 per vertex = 4 vertices, which form two triangles in a strip.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		// Client state is turned off again so it does not carry over into other drawing on the
		// same context.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Per-frame behaviour for character 0 in state 2. An idle branch draws a random number to
	 * start walking, flying, a pose animation or a new idle pose. Each active branch advances its
	 * frames and draws again to decide when to return to idle.
	 */
	public void StateDown_iron() {
		int activity1 = 0;
		int activity2 = 0;
		// s_activity selects the bounds passed to RandomNum: 0 gives 80 and 700, 3 gives 100 and
		// 1200, and any other value except 1 gives 100 and 1700. activity1 bounds the draws that
		// end an action and activity2 bounds the draws that start one. Value 1 sets 999, which is
		// used as a freeze marker below.
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 80;
			activity2 = 700;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 1200;
			break;
		default:
			activity1 = 100;
			activity2 = 1700;
			break;
		}

		// In freeze mode the default frame is shown and StopDelta is called every frame, with no
		// random draws, so MovePose keeps whatever value it had.
		if (activity1 == 999) {
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_default], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_default], 0);
			}
			ser3_ServiceGlobal.m_TopView.StopDelta();
		} else {
			if (MovePose == 1) { // 움직이는 상태
				// The frame number is added to Animation_walk (7), which selects slots 8 to 11.
				int frameNum = m_serviceGlobal.AnimationNum(4, 30);

				if (direction) {
					// isThisMove 6 goes with direction true and 5 with false. StateDownLeft and
					// StateDownRight use the same pairing when they turn around.
					ser3_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser3_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				// A draw of 1 ends walking. This frame is still drawn walking, and idle takes over
				// on the next call.
				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) { // 날아다니는 상태
				// Flight frames always come from bitmap_n, whatever the direction.
				int frameNum = m_serviceGlobal.AnimationNum(2, 30);
				// isThisMove is chosen again on every flight frame: a draw of 1 gives 9, 2 gives
				// 10, and any other value gives 8.
				switch (m_serviceGlobal.RandomNum(3)) {
				case 1:
					ser3_ServiceGlobal.m_TopView.isThisMove = 9;
					break;
				case 2:
					ser3_ServiceGlobal.m_TopView.isThisMove = 10;
					break;
				default:
					ser3_ServiceGlobal.m_TopView.isThisMove = 8;
					break;
				}
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_fly + frameNum], 0);

				// Leaving flight also clears isfly, so the flag matches MovePose.
				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
					isfly = false;
				}
			} else if (MovePose == 3) { // 특수 애니메이션
				// 13 frames. Reaching frame 13 latches the hold, and slot Animation_pose2 + 13 =
				// 25 is then shown until a random draw ends it.
				int frameNum = m_serviceGlobal.AnimationNum(13, 15);

				if (frameNum == 13) {
					isAnimationStop = true;
				}

				if (isAnimationStop) {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + 13], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + 13], 0);
					}

					// The end bound is tripled, for example 80 * 3 = 240 when s_activity is 0, in
					// the call that decides whether to leave the held pose.
					random = m_serviceGlobal.RandomNum(activity1 * 3);
					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + frameNum], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + frameNum], 0);
					}
				}
			} else {

				// Idle draw: 1 walks with direction false, 2 walks with direction true, 3 to 5
				// pick the idle pose, 6 starts flight and 7 starts the pose animation. Any other
				// value changes nothing.
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					direction = false;
					MovePose = 1;
				} else if (random == 2) {
					direction = true;
					MovePose = 1;
				} else if (random == 3) {
					pose = 1;
				} else if (random == 4) {
					pose = 2;
				} else if (random == 5) {
					pose = 3;
				} else if (random == 6) {
					MovePose = 2;
					isfly = true;
				} else if (random == 7) {
					MovePose = 3;
					// AnimationNum_New runs when the animation starts, before the first
					// AnimationNum call in the MovePose 3 branch.
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				// The idle frame is uploaded even on the call that just chose a new action; the
				// new MovePose takes effect on the next call.
				switch (pose) {
				case 1: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_default], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_default], 0);
					}
				}
					break;
				case 2: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose1], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose1], 0);
					}
				}
					break;
				case 3: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose3], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose3], 0);
					}
				}
					break;
				}

				// Runs on every idle call, including one that has just switched MovePose.
				ser3_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * Same structure as StateDown_iron without flight. Here MovePose 2 is the pose animation, and
	 * only idle draws 1 to 6 do anything.
	 */
	public void StateDown_cpt() {

		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 80;
			activity2 = 700;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 1200;
			break;
		default:
			activity1 = 100;
			activity2 = 1700;
			break;
		}

		if (activity1 == 999) {
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_default], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_default], 0);
			}
			ser3_ServiceGlobal.m_TopView.StopDelta();
		} else {
			if (MovePose == 1) { // 움직이는 상태
				int frameNum = m_serviceGlobal.AnimationNum(4, 30);

				if (direction) {
					ser3_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser3_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) { // 특수 애니메이션
				// 7 frames. The hold frame is Animation_pose2 + 7 = 19.
				int frameNum = m_serviceGlobal.AnimationNum(7, 15);

				if (frameNum == 7) {
					isAnimationStop = true;
				}

				if (isAnimationStop) {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + 7], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + 7], 0);
					}

					// A tripled bound, as in StateDown_iron, decides when the held pose ends.
					random = m_serviceGlobal.RandomNum(activity1 * 3);
					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + frameNum], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + frameNum], 0);
					}
				}
			} else {

				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					direction = false;
					MovePose = 1;
				} else if (random == 2) {
					direction = true;
					MovePose = 1;
				} else if (random == 3) {
					pose = 1;
				} else if (random == 4) {
					pose = 2;
				} else if (random == 5) {
					pose = 3;
				} else if (random == 6) {
					// Resetting the animation and clearing the latch must happen together.
					// Otherwise a stale true isAnimationStop would skip straight to the hold
					// frame.
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				switch (pose) {
				case 1: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_default], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_default], 0);
					}
				}
					break;
				case 2: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose1], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose1], 0);
					}
				}
					break;
				case 3: {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose3], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose3], 0);
					}
				}
					break;
				}

				ser3_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * Character 2 has two one-shot animations. MovePose 2 plays pose1 and returns to idle by
	 * itself, while MovePose 3 plays pose2 and then holds it until a random end.
	 */
	public void StateDown_hulk() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 80;
			activity2 = 700;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 1200;
			break;
		default:
			activity1 = 100;
			activity2 = 1700;
			break;
		}

		if (activity1 == 999) {
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_default], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_default], 0);
			}
			ser3_ServiceGlobal.m_TopView.StopDelta();
		} else {
			if (MovePose == 1) { // 움직이는 상태
				int frameNum = m_serviceGlobal.AnimationNum(4, 30);

				if (direction) {
					ser3_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser3_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) { // 특수 애니메이션
				// 6 frames. On frame 6 the animation is treated as finished.
				int frameNum = m_serviceGlobal.AnimationNum(6, 30);

				if (frameNum == 6) {
					isAnimationStop = true;
				}

				// On finishing, MovePose returns to 0 without uploading a frame, so the texture
				// keeps the previous image for this draw.
				if (isAnimationStop) {
					MovePose = 0;
				} else {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose1 + frameNum], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose1 + frameNum], 0);
					}
				}
			} else if (MovePose == 3) { // 특수 애니메이션
				// 8 frames. The hold frame is Animation_pose2 + 8 = 25.
				int frameNum = m_serviceGlobal.AnimationNum(8, 15);

				if (frameNum == 8) {
					isAnimationStop = true;
				}

				if (isAnimationStop) {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + 8], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + 8], 0);
					}

					random = m_serviceGlobal.RandomNum(activity1 * 3);
					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose2 + frameNum], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose2 + frameNum], 0);
					}
				}
			} else {

				// Idle draw: 1 and 2 walk with direction false or true, 3 sets pose to 1, 4 starts
				// pose1 and 5 starts pose2. pose is not read in this method, which always shows
				// the default frame when idle.
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					direction = false;
					MovePose = 1;
				} else if (random == 2) {
					direction = true;
					MovePose = 1;
				} else if (random == 3) {
					pose = 1;
				} else if (random == 4) {
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				} else if (random == 5) {
					MovePose = 3;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				if (direction) {
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_default], 0);
				} else {
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_default], 0);
				}
				ser3_ServiceGlobal.m_TopView.StopDelta();
			}
		}

	}
	
	/**
	 * Character 3 has one pose animation. MovePose 2 plays 8 pose1 frames and then holds the last
	 * one until a random draw returns it to idle.
	 */
	public void StateDown_thor() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 80;
			activity2 = 700;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 1200;
			break;
		default:
			activity1 = 100;
			activity2 = 1700;
			break;
		}

		if (activity1 == 999) {
			if (direction) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_default], 0);
			} else {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_default], 0);
			}
			ser3_ServiceGlobal.m_TopView.StopDelta();
		} else {
			if (MovePose == 1) { // 움직이는 상태
				int frameNum = m_serviceGlobal.AnimationNum(4, 30);

				if (direction) {
					ser3_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser3_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) { // 특수 애니메이션
				// The hold frame is Animation_pose1 + 8 = 21.
				int frameNum = m_serviceGlobal.AnimationNum(8, 15);

				if (frameNum == 8) {
					isAnimationStop = true;
				}

				if (isAnimationStop) {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose1 + 8], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose1 + 8], 0);
					}

					random = m_serviceGlobal.RandomNum(activity1 * 3);
					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction) {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_n[Animation_pose1 + frameNum], 0);
					} else {
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
								bitmap_r[Animation_pose1 + frameNum], 0);
					}
				}
			} else {

				// Idle draw: 1 and 2 walk with direction false or true, 3 sets pose to 1 and 4
				// starts the pose animation.
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					direction = false;
					MovePose = 1;
				} else if (random == 2) {
					direction = true;
					MovePose = 1;
				} else if (random == 3) {
					pose = 1;
				} else if (random == 4) {
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				if (direction) {
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_default], 0);
				} else {
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_default], 0);
				}
				ser3_ServiceGlobal.m_TopView.StopDelta();
			}
		}

	}

	/**
	 * Handles state 4 and always faces direction true with unmirrored lin frames. It uses its own
	 * activity table: 0 gives 100 and 300, 3 gives 100 and 700, and any other value except 1 gives
	 * 80 and 1000.
	 */
	public void StateLeft() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 100;
			activity2 = 300;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 700;
			break;
		default:
			activity1 = 80;
			activity2 = 1000;
			break;
		}

		direction = true;

		// Freeze mode shows the first lin frame and calls StopDelta.
		if (activity1 == 999) {
			ser3_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin],
					0);
		} else {
			if (MovePose == 1) {
				int frameNum;
				
				// Character 3 has six lin frames, so it animates over six at a different rate; the
				// others use four.
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}

				// MovePose 1 and 2 draw the same frames and differ only in isThisMove, 3 versus 4.
				ser3_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {

				int frameNum;
				
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}

				ser3_ServiceGlobal.m_TopView.isThisMove = 4;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose != 3) {
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					MovePose = 1;
				} else if (random == 2) {
					MovePose = 2;
				} else if (random == 3) {
					// Starting the wait sets isThisMove to 1 and uploads no frame on this call.
					ser3_ServiceGlobal.m_TopView.isThisMove = 1;
					MovePose = 3;
				} else {
					// Any other draw keeps the sprite still on the first lin frame.
					ser3_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Mirror of StateLeft for state 6. It always faces direction false, uses bitmap_r, and sets
	 * isThisMove 2 when it starts the wait.
	 */
	public void StateRight() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 100;
			activity2 = 300;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 700;
			break;
		default:
			activity1 = 80;
			activity2 = 1000;
			break;
		}

		direction = false;

		if (activity1 == 999) {
			ser3_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin],
					0);
		} else {
			if (MovePose == 1) {
				int frameNum;
				
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}
				
				ser3_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {

				int frameNum;
				
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}

				ser3_ServiceGlobal.m_TopView.isThisMove = 4;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose != 3) {
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					MovePose = 1;
				} else if (random == 2) {
					MovePose = 2;
				} else if (random == 3) {
					ser3_ServiceGlobal.m_TopView.isThisMove = 2;
					MovePose = 3;
				} else {
					ser3_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Handles state 8. It shows the hang frame every call and draws once per call to decide
	 * whether to set isThisMove 7. The table is 0 gives 300, 3 gives 700 and any other value
	 * except 1 gives 1000.
	 */
	public void StateUp() {
		int activity1 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 300;
			break;
		case 1:
			activity1 = 999;
			break;
		case 3:
			activity1 = 700;
			break;
		default:
			activity1 = 1000;
			break;
		}

		if (direction) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang],
					0);
		} else {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang],
					0);
		}

		random = m_serviceGlobal.RandomNum(activity1);
		// In freeze mode the draw still happens, but the 999 check makes StopDelta run regardless
		// of the result.
		if (random == 1 && activity1 != 999) {
			ser3_ServiceGlobal.m_TopView.isThisMove = 7;
		} else {
			ser3_ServiceGlobal.m_TopView.StopDelta();
		}
	}

	/**
	 * Shows the hang frame only, with no random draw, no MovePose change and no m_TopView call.
	 */
	public void StateUpPoint() {
		if (direction) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang],
					0);
		} else {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang],
					0);
		}
	}

	/**
	 * Handles state 1 and faces direction true. The table is 0 gives 100 and 300, 3 gives 100 and
	 * 600, and any other value except 1 gives 80 and 1000. Any MovePose other than 1, including 2
	 * or 3 left by another state, goes to the idle draw.
	 */
	public void StateDownLeft() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 100;
			activity2 = 300;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 600;
			break;
		default:
			activity1 = 80;
			activity2 = 1000;
			break;
		}

		direction = true;

		if (activity1 == 999) {
			ser3_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin],
					0);
		} else {
			if (MovePose == 1) {

				int frameNum;
				
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}

				ser3_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else {
				random = m_serviceGlobal.RandomNum(activity2);

				// A draw of 2 or less starts the lin animation, which is twice as many starting
				// values as StateLeft uses.
				if (random <= 2) {
					MovePose = 1;
				} else if (random == 3) {
					// Turns to direction false and sets isThisMove 5 without uploading a frame.
					// The next call to this method sets direction back to true, so the turn only
					// lasts if StatePoint changes first.
					direction = false;
					ser3_ServiceGlobal.m_TopView.isThisMove = 5;
				} else {
					ser3_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Mirror of StateDownLeft for state 3. It faces direction false and uses bitmap_r, and on a
	 * draw of 3 turns to direction true with isThisMove 6.
	 */
	public void StateDownRight() {
		int activity1 = 0;
		int activity2 = 0;
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 100;
			activity2 = 300;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 3:
			activity1 = 100;
			activity2 = 600;
			break;
		default:
			activity1 = 80;
			activity2 = 1000;
			break;
		}

		direction = false;

		if (activity1 == 999) {
			ser3_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin],
					0);
		} else {
			if (MovePose == 1) {

				int frameNum;
				
				if (character_Number == 3){
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				}
				else {
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				}

				ser3_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);
				if (random == 1) {
					MovePose = 0;
				}
			} else {
				random = m_serviceGlobal.RandomNum(activity2);

				if (random <= 2) {
					MovePose = 1;
				} else if (random == 3) {
					direction = true;
					ser3_ServiceGlobal.m_TopView.isThisMove = 6;
				} else {
					ser3_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_lin], 0);
				}
			}
		}
	}
	
	/**
	 * Frees both frame arrays pair by pair and drops the references. Once bitmap_n is null, a
	 * later call fails at bitmap_n.length, and the catch turns that into no action. draw needs
	 * loadGLTexture to run again after this.
	 */
	public void recycleBitmap(){
		try {
		for (int i = 0; i < bitmap_n.length; i++) {
			bitmap_n[i].recycle();
			bitmap_r[i].recycle();
		}
		// Nulling the arrays means a repeated call cannot reach recycle on the same bitmaps a
		// second time.
		bitmap_n = null;
		bitmap_r = null;	
		
		Log.v("test", "Service3 Recycle Complete");
		}
		catch (NullPointerException e) {};
	}
}
