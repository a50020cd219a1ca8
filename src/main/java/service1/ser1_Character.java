/*
 * Draws one animated character sprite with OpenGL ES 1.x, choosing each frame through a small
 * random state machine. loadGLTexture decodes the frame set for the character chosen in
 * saveGlobal.Select_Character, builds a horizontally mirrored copy of every frame and creates one
 * GL texture. draw then uploads a single frame into that texture and renders it on a two-triangle
 * quad. The static ser1_ServiceGlobal.StatePoint selects the handler that picks the frame, and all
 * handlers share MovePose, pose, direction and isAnimationStop across calls, so a behaviour begun
 * in one call continues in later ones. Handlers also write movement codes to
 * ser1_ServiceGlobal.m_TopView or call its StopDelta, and loadGLTexture must run before draw.
 */
package service1;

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

public class ser1_Character {

	/**
	 * Unmirrored frames for the selected character, indexed through the Animation_* bases.
	 * loadGLTexture sizes this array to MaxBitmap; it is null before that call and after
	 * recycleBitmap.
	 */
	private Bitmap[] bitmap_n;
	/**
	 * Horizontal mirrors of bitmap_n with the same length and the same indexing, so any index
	 * valid in one set is valid in the other.
	 */
	private Bitmap[] bitmap_r;
	
	/**
	 * Frame count of the loaded set. loadGLTexture replaces the initial 30 with 30, 22, 27, 23 or
	 * 1, depending on the character, and both array sizes and the mirror loop follow it.
	 */
	private int MaxBitmap = 30;

	/**
	 * Corners of a quad spanning -1..1 in x and y, ordered for GL_TRIANGLE_STRIP: vertices 0-1-2
	 * and 1-2-3 form the two triangles that cover the square.
	 */
	private float[] vertices = { -1.0f, -1.0f, 0.0f, // 0. left-bottom
                                -1.0f, 1.0f, 0.0f, // 1. left-top
                                1.0f, -1.0f, 0.0f, // 2. right-bottom
                                1.0f, 1.0f, 0.0f // 3. right-top
    };

	/**
	 * Each pair belongs to the vertex at the same position in vertices, with t flipped. The
	 * left-bottom vertex gets t = 1 because the top row of an uploaded bitmap lands at t = 0, so
	 * the image appears upright.
	 */
	private float[] texture = { 0.0f, 1.0f, // top left (V2)
                                0.0f, 0.0f, // bottom left (V3)
                                1.0f, 1.0f, // top right (V1)
                                1.0f, 0.0f // bottom right (V4)
    };

	/**
	 * The single texture name filled by glGenTextures; every frame is uploaded into this one
	 * texture instead of keeping one texture per frame.
	 */
	private int[] textures = new int[1];
	
	
	public int jumptemp = 0;
	/**
	 * Sub-state of the current handler. 0 is idle, where a random draw may start something, and 1,
	 * 2 and 3 are behaviours whose meaning differs per handler. All handlers read this one field,
	 * so a value set under one StatePoint is read with another handler's meaning if StatePoint
	 * changes before it returns to 0.
	 */
	public int MovePose = 0;
	/**
	 * Idle still image for characters 0 and 1: 1 is the default frame, 2 is Animation_pose1 and 3
	 * is Animation_pose3. It stays set across calls until another random pick replaces it.
	 */
	public int pose = 1;

	/**
	 * Last result of m_serviceGlobal.RandomNum; it is only compared within the call that set it.
	 */
	private int random = 0;

	/**
	 * Read once when the instance is created, so a later change to saveGlobal.Select_Character
	 * takes effect only in a new instance.
	 */
	private int character_Number = saveGlobal.Select_Character;
	/**
	 * The Animation_* fields are base indices into bitmap_n and bitmap_r, and handlers add a frame
	 * offset to them. For example, character 3 keeps its walk frames at 10–13 with Animation_walk
	 * = 9. A base that a character's case does not set stays 0.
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
	 * True while character 0 is flying (MovePose 2 in StateDown_iron). It is set when that
	 * behaviour starts and cleared when its random exit fires.
	 */
	public boolean isfly = false;
	/**
	 * Marks that a one-shot sequence reached its last frame, after which the handler holds or
	 * leaves instead of advancing. It must be cleared whenever a sequence starts, or a leftover
	 * true from the previous run would jump straight to the end.
	 */
	public boolean isAnimationStop = false;

	/**
	 * Direct buffers in native byte order, because glVertexPointer and glTexCoordPointer read them
	 * from native memory.
	 */
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	// true draws the normal bitmaps, false the mirrored ones
	private boolean direction = true;
	/**
	 * Helper for frame timing (AnimationNum, AnimationNum_New) and random draws (RandomNum); the
	 * constructor hands it this instance.
	 */
	public ser1_ServiceGlobal m_serviceGlobal = new ser1_ServiceGlobal();

	public ser1_Character() {
        // Hands this instance to the helper before the buffers are built.
        m_serviceGlobal.initFunc2(this);
		// Four bytes per float: the 12 vertex floats need 48 bytes and the 8 texture floats need
		// 32.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// put leaves the position at the end of the data; rewinding to 0 makes GL start reading at
		// the first float.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);

	}

	/**
	 * Loads every frame for the selected character and creates the texture, so it needs a current
	 * GL context on the calling thread. Calling it again decodes all frames again and generates
	 * another texture name.
	 */
	public void loadGLTexture(GL10 gl, Context context) {

		Matrix matrix = new Matrix();
		// A negative x scale flips each image horizontally when Bitmap.createBitmap applies this
		// matrix below.
		matrix.setScale(-1f, 1f);
		
		// Each case fills bitmap_n in a fixed layout and sets the Animation_* bases to match it.
		// Each base plus the largest frame offset a handler adds must stay below that case's
		// MaxBitmap.
		switch (character_Number) {
		case 0://Iron man 기본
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

			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			// Walk frames sit at 8–11, just after this base. Fly frames 26–27 follow Animation_fly
			// = 25, and pose2 frames 13–25 follow base 12, ending at the frame StateDown_iron
			// holds.
			Animation_walk = 7;
			Animation_fly = 25;
			Animation_touch = 28;
			Animation_pose1 = 12;
			Animation_pose2 = 12;
			Animation_pose3 = 29;
			break;
			
		case 1://캡틴 아메리카
			MaxBitmap = 22;
			bitmap_n = new Bitmap[MaxBitmap];
			
			bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_default);
			bitmap_n[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_drop);
			bitmap_n[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_hang);
			bitmap_n[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin);
			bitmap_n[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin1);
			bitmap_n[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.cpt_lin2);
			// Slots 6 and 7 repeat the slot 4 and 5 images. This keeps four lin frames after base
			// 3, so the 4-frame lin animation in the side handlers stays in range.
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
			
			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 7;
			// Animation_fly is not set here and stays 0, because StateDown_cpt has no flying
			// state. Pose2 frames 13–19 follow base 12, seven frames matching AnimationNum(7, 15).
			Animation_touch = 20;
			Animation_pose1 = 12;
			Animation_pose2 = 12;
			Animation_pose3 = 21;
			break;
			
		case 2://헐크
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
			// Slot 11 repeats walk3, which gives the 4-frame walk after base 7 a fourth image.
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

			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 7;
			Animation_touch = 26;
			// Pose1 frames are 12–17 after base 11, and pose2 frames are 18–25 after base 17.
			// These six and eight frames match AnimationNum(6, 30) and AnimationNum(8, 15) in
			// StateDown_hulk. Animation_pose3 stays 0.
			Animation_pose1 = 11;
			Animation_pose2 = 17;
			break;
			
		case 3://토르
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
			// Character 3 has six lin frames at 4–9, which is why the side handlers use
			// AnimationNum(6, 15) for it. Its walk base then moves to 9.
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

			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 9;
			Animation_touch = 22;
			// Pose1 frames 14–21 after base 13 are the eight frames StateDown_thor plays, holding
			// at 13 + 8 = 21.
			Animation_pose1 = 13;
			break;
		
		// Any other character number loads a single frame, calls StopServiceView and leaves every
		// Animation_* base at 0.
		default:
			MaxBitmap = 1;
			bitmap_n = new Bitmap[MaxBitmap];
			
			bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_default);
			
			Global.m_acti.StopServiceView();
			break;
		}


		// The mirror set is built index for index from bitmap_n, so the two arrays always have the
		// same length.
		bitmap_r = new Bitmap[MaxBitmap];

		for (int i = 0; i < MaxBitmap; i++) {
			// Each mirrored copy is a second bitmap with its own pixels, so memory for decoded
			// frames roughly doubles. recycleBitmap frees both sets.
			bitmap_r[i] = Bitmap.createBitmap(bitmap_n[i], 0, 0,
					bitmap_n[i].getWidth(), bitmap_n[i].getHeight(), matrix,
					false);
		}

		// GL_NEAREST minification samples only level 0, the only level uploaded. A mipmapping min
		// filter would leave the texture incomplete.
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// The drop frame is the first image shown, until draw uploads another.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_drop], 0);

	}

	/**
	 * Renders one frame: the handler for the current StatePoint uploads a frame image, then the
	 * textured quad is drawn. A StatePoint outside 0–9 uploads nothing, so the last uploaded frame
	 * is drawn again.
	 */
	public void draw(GL10 gl) {
		// Case 2 dispatches on the character. Cases 1/3 and 4/6 are mirror pairs that force the
		// facing, and cases 7 and 9 both show the hanging frame without changing any state.
		switch (ser1_ServiceGlobal.StatePoint) {
		// Touch frame in the current facing, with no change of state or movement.
		case 0:
			if (direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_touch], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_touch], 0);
			break;
		case 1:
			StateDownLeft();
			break;
		case 2:
			switch (character_Number) {
				case 0:
					StateDown_iron();
					break;
				case 1:
					StateDown_cpt();
					break;
				case 2:
					StateDown_hulk();
					break;
				case 3:
					StateDown_thor();
					break;
				// Character numbers outside 0–3 upload nothing here, so the previous frame stays
				// on the texture.
				default:
					break;
			}
			break;
		case 3:
			StateDownRight();
			break;
		case 4:
			StateLeft();
			break;
		case 5:
			if (direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_drop], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_drop], 0);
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

		// The uploads above go into whatever 2D texture is bound at that moment. They reach
		// textures[0] because loadGLTexture bound it and this class binds no other texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Enable the vertex and texture state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Set the face rotation
		gl.glFrontFace(GL10.GL_CW);
		// Point out where the vertex and texture coordinate buffers are
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// vertices.length / 3 = 12 / 3 = 4 vertices, which form two triangles in the strip.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		// Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Turning both arrays off keeps them from carrying into draws by other code that shares
		// this GL context.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Ground behaviour for character 0. s_activity selects two bounds for RandomNum: activity1
	 * governs leaving a running behaviour, and activity2 governs starting one from idle. The code
	 * reacts only when RandomNum returns one of a few small values. s_activity 1 maps to 999,
	 * which serves as a flag that freezes the sprite on its default frame.
	 */
	public void StateDown_iron()
	{
		int frameNum;

		int activity1 = 0;
		int activity2 = 0;
		// Example: s_activity 3 gives 100 and 1200. Any value other than 0–3 falls back to the
		// same pair as 2.
		switch (saveGlobal.s_activity) {
		case 0:
			activity1 = 80;
			activity2 = 700;
			break;
		case 1:
			activity1 = 999;
			activity2 = 999;
			break;
		case 2:
			activity1 = 100;
			activity2 = 1700;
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
		
		// Only s_activity 1 produces 999, so this branch is the frozen mode: the default frame is
		// shown, StopDelta is called and no random change happens.
		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
			
			ser1_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			// Walking. Facing true sends movement code 6 and uses unmirrored frames; facing false
			// sends code 5 and uses mirrored ones. A RandomNum(activity1) result of 1 returns to
			// idle.
			if (MovePose == 1) {
				// The offset from AnimationNum(4, 30) selects among the four walk frames after
				// Animation_walk.
				frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				if (direction) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser1_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				// Flying plays fly frames 26–27 and picks movement code 8, 9 or 10 on each call
				// from RandomNum(3). It uses the unmirrored set whatever the facing, and its exit
				// clears isfly together with MovePose.
				frameNum = m_serviceGlobal.AnimationNum(2, 30);

				switch (m_serviceGlobal.RandomNum(3)) {
					case 1:
						ser1_ServiceGlobal.m_TopView.isThisMove = 9;
						break;
					case 2:
						ser1_ServiceGlobal.m_TopView.isThisMove = 10;
						break;
					default:
						ser1_ServiceGlobal.m_TopView.isThisMove = 8;
						break;
				}

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_fly + frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
					isfly = false;
				}
			} else if (MovePose == 3) {
				// One-shot pose2 sequence of 13 frames. When the offset reaches 13,
				// isAnimationStop latches and frame 12 + 13 = 25 is held until RandomNum(activity1
				// * 3) returns 1, for example RandomNum(240) at s_activity 0.
				frameNum = m_serviceGlobal.AnimationNum(13, 15);
				
				if (frameNum == 13) {
					isAnimationStop = true;
				}
				
				if (isAnimationStop) {
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+13], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+13], 0);
					
					random = m_serviceGlobal.RandomNum(activity1*3);

					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2 + frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2 + frameNum], 0);
				}
			} else {
				// Idle. Values 1–7 each start something, and any other value keeps the current
				// state. A pose change shows in this same call, but a new MovePose takes effect
				// only from the next call, because this call still draws the still pose and calls
				// StopDelta.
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
					// Restarting the frame timer and clearing the latch make the sequence start
					// from its first frame instead of resuming partway or jumping to its held
					// frame.
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				switch (pose) {
					case 1:
						if (direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
						break;
					case 2:
						if (direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1], 0);
						break;
					case 3:
						if (direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose3], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose3], 0);
						break;
					default:
						break;
				}

				ser1_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}
	
	/**
	 * Same ground behaviour as StateDown_iron but without flying: MovePose 2 is the seven-frame
	 * pose2 sequence, started by idle value 6.
	 */
	public void StateDown_cpt()
	{
		int frameNum;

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
		case 2:
			activity1 = 100;
			activity2 = 1700;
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
		
		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
			
			ser1_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if (MovePose == 1) {
				frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				if (direction) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser1_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				// The offset ends at 7, so the held frame is 12 + 7 = 19, the last pose2 image
				// loaded for character 1.
				frameNum = m_serviceGlobal.AnimationNum(7, 15);
				
				if (frameNum == 7) {
					isAnimationStop = true;
				}
				
				if (isAnimationStop) {
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+7], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+7], 0);
					
					random = m_serviceGlobal.RandomNum(activity1*3);

					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2 + frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2 + frameNum], 0);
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
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				switch (pose) {
					case 1:
						if (direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
						break;
					case 2:
						if(direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1], 0);
						break;
					case 3:
						if(direction)
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose3], 0);
						else
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose3], 0);
						break;
					default:
						break;
				}

				ser1_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}
	
	/**
	 * Ground behaviour for character 2 with two sequences. MovePose 2 plays pose1 once and returns
	 * to idle, while MovePose 3 plays pose2 and holds its last frame. The idle image is always the
	 * default frame, whatever value pose holds.
	 */
	public void StateDown_hulk()
	{
		int frameNum;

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
		case 2:
			activity1 = 100;
			activity2 = 1700;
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
		
		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
			
			ser1_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if (MovePose == 1) {
				frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				if (direction) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser1_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				// When the offset reaches 6, this call switches to idle and uploads no frame. The
				// previous image stays until the idle branch draws the default frame on the next
				// call.
				frameNum = m_serviceGlobal.AnimationNum(6, 30);
				
				if (frameNum == 6) {
					isAnimationStop = true;
				}
				
				if (isAnimationStop) {
					MovePose = 0;
				} else {
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1 + frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1 + frameNum], 0);
				}
			} else if (MovePose == 3) {
				// An eight-frame pose2 run, held at 17 + 8 = 25 (the last image in the set) until
				// RandomNum(activity1 * 3) returns 1.
				frameNum = m_serviceGlobal.AnimationNum(8, 15);
				
				if (frameNum == 8) {
					isAnimationStop = true;
				}
				
				if (isAnimationStop) {
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+8], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+8], 0);
					
					random = m_serviceGlobal.RandomNum(activity1*3);

					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2 + frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2 + frameNum], 0);
				}
			} else {
				// Idle values 1 and 2 start a walk facing mirrored or unmirrored, 4 starts pose1
				// and 5 starts pose2; each sequence start resets the timer and the latch.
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
				
				if(direction)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
				
				ser1_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}
	
	/**
	 * Ground behaviour for character 3 with a single sequence: MovePose 2 plays the eight pose1
	 * frames and holds the last one. The idle image is always the default frame.
	 */
	public void StateDown_thor()
	{
		int frameNum;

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
		case 2:
			activity1 = 100;
			activity2 = 1700;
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
		
		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
			
			ser1_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if (MovePose == 1) {
				frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				if (direction) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_n[Animation_walk + frameNum], 0);
				} else {
					ser1_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
							bitmap_r[Animation_walk + frameNum], 0);
				}

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				// The held frame is 13 + 8 = 21, the last pose1 image loaded for this character.
				frameNum = m_serviceGlobal.AnimationNum(8, 15);
				
				if (frameNum == 8) {
					isAnimationStop = true;
				}
				
				if (isAnimationStop) {
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1+8], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1+8], 0);
					
					random = m_serviceGlobal.RandomNum(activity1*3);

					if (random == 1) {
						MovePose = 0;
					}
				} else {
					if (direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1 + frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1 + frameNum], 0);
				}
			} else {
				// Idle value 4 starts the sequence, restarting the timer and the latch as the
				// other characters do.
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
				
				if(direction)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
				
				ser1_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}
	
	/**
	 * Handler for StatePoint 4. It always forces the unmirrored facing and animates the lin
	 * frames. Its bounds differ from the ground handlers; for example, s_activity 0 gives 100 and
	 * 300. MovePose 1 and 2 play the same frames but send movement codes 3 and 4.
	 */
	public void StateLeft() {
		int frameNum;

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
		case 2:
			activity1 = 80;
			activity2 = 1000;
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
		
		if(activity1 == 999)
		{
			ser1_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
		}
		else
		{
			if (MovePose == 1) {
				// Character 3 has six lin frames and uses AnimationNum(6, 15); the other
				// characters cycle four frames with AnimationNum(4, 30).
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 3;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 4;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 3) {

			} else {
				// Idle values 1 and 2 start movement with codes 3 or 4, and value 3 sends code 1
				// and sets MovePose 3. Any other value calls StopDelta and shows the still lin
				// frame.
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					MovePose = 1;
				} else if (random == 2) {
					MovePose = 2;
				} else if (random == 3) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 1;
					MovePose = 3;
				} else {
					ser1_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Mirror of StateLeft for StatePoint 6. It forces the mirrored facing, draws from bitmap_r and
	 * sends movement code 2 instead of 1 when idle value 3 comes up.
	 */
	public void StateRight() {
		int frameNum;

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
		case 2:
			activity1 = 80;
			activity2 = 1000;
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
		
		if(activity1 == 999)
		{
			// In frozen mode the mirrored still lin frame is shown and movement is stopped on
			// every call.
			ser1_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
		}
		else
		{
			if (MovePose == 1) {
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 3;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 2) {
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 4;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else if (MovePose == 3) {

			} else {
				random = m_serviceGlobal.RandomNum(activity2);

				if (random == 1) {
					MovePose = 1;
				} else if (random == 2) {
					MovePose = 2;
				} else if (random == 3) {
					ser1_ServiceGlobal.m_TopView.isThisMove = 2;
					MovePose = 3;
				} else {
					ser1_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Handler for StatePoint 8. It shows the hanging frame in the current facing, sends movement
	 * code 7 when RandomNum returns 1 and otherwise calls StopDelta. Bounds here are single
	 * values, for example 300 at s_activity 0.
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
		case 2:
			activity1 = 1000;
			break;
		case 3:
			activity1 = 700;
			break;
		default:
			activity1 = 1000;
			break;
		}
		
		if (direction)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang], 0);
		else
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang], 0);

		random = m_serviceGlobal.RandomNum(activity1);

		// The 999 check keeps s_activity 1 from ever moving, even if RandomNum(999) returns 1.
		if (random == 1 && activity1 != 999) {
			ser1_ServiceGlobal.m_TopView.isThisMove = 7;
		} else {
			ser1_ServiceGlobal.m_TopView.StopDelta();
		}
	}

	/**
	 * Used for StatePoints 7 and 9. It only uploads the hanging frame and leaves movement,
	 * MovePose and facing unchanged.
	 */
	public void StateUpPoint() {
		if (direction)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang], 0);
		else
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang], 0);
	}

	/**
	 * Handler for StatePoint 1. It forces the unmirrored facing and animates the lin frames with
	 * movement code 3. Here s_activity 3 gives 600 instead of the 700 used in StateLeft.
	 */
	public void StateDownLeft() {
		int frameNum;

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
		case 2:
			activity1 = 80;
			activity2 = 1000;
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
		
		if(activity1 == 999)
		{
			ser1_ServiceGlobal.m_TopView.StopDelta();
			// In frozen mode the still lin frame is shown and movement is stopped on every call.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
		}
		else
		{
			if (MovePose == 1) {
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 3;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_n[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else {

				random = m_serviceGlobal.RandomNum(activity2);

				// Values 1 and 2, and any lower value, start movement. Value 3 turns the facing to
				// mirrored and sends code 5 without uploading a frame. That facing lasts only if
				// StatePoint has changed by the next call, because this handler resets direction
				// at its start.
				if (random <= 2) {
					MovePose = 1;
				} else if (random == 3) {
					direction = false;
					ser1_ServiceGlobal.m_TopView.isThisMove = 5;
				} else {
					ser1_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
				}
				
			}
		}
	}
	
	/**
	 * Mirror of StateDownLeft for StatePoint 3. It forces the mirrored facing and draws mirrored
	 * lin frames, and on value 3 it switches to the unmirrored facing with movement code 6.
	 */
	public void StateDownRight() {
		int frameNum;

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
		case 2:
			activity1 = 80;
			activity2 = 1000;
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
		
		if(activity1 == 999)
		{
			ser1_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
		}
		else
		{
			if (MovePose == 1) {
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6, 15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4, 30);
				
				ser1_ServiceGlobal.m_TopView.isThisMove = 3;

				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
						bitmap_r[Animation_lin + frameNum], 0);

				random = m_serviceGlobal.RandomNum(activity1);

				if (random == 1) {
					MovePose = 0;
				}
			} else {

				random = m_serviceGlobal.RandomNum(activity2);

				// As in StateDownLeft, the facing set on value 3 is overwritten at the start of
				// the next call unless StatePoint has changed.
				if (random <= 2) {
					MovePose = 1;
				} else if (random == 3) {
					direction = true;
					ser1_ServiceGlobal.m_TopView.isThisMove = 6;
				} else {
					ser1_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
				}
				
			}
		}
	}
	
	/**
	 * Every frame of each set is recycled before both arrays are dropped. Afterwards every draw
	 * path indexes null arrays, so loadGLTexture must run again before the next draw. A second
	 * call finds bitmap_n null, and the catch swallows that.
	 */
	public void recycleBitmap(){
		try
		{
			// bitmap_r was built index for index from bitmap_n, so indexing it up to
			// bitmap_n.length stays in range.
			for (int i = 0; i < bitmap_n.length; i++) {
				bitmap_n[i].recycle();
				bitmap_r[i].recycle();
			}
			bitmap_n = null;
			bitmap_r = null;

			Log.v("test", "Service1 Recycle Complete");
		}
		catch(NullPointerException e){}
	}

}
