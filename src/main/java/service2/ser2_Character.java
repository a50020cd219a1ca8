/*
 * Animates a selected character sprite as a single textured quad under OpenGL ES 1.x, driven by a
 * random behaviour state machine. The constructor builds the quad buffers, and loadGLTexture
 * decodes the chosen character's frame bitmaps, makes a horizontally mirrored copy of each and
 * creates one texture. Each draw call switches on the static ser2_ServiceGlobal.StatePoint to a
 * handler that re-uploads one frame into that texture and may set m_TopView.isThisMove or call
 * StopDelta, and then draws the quad. The handlers share MovePose, pose, direction and
 * isAnimationStop across frames, and they take their RandomNum bounds from saveGlobal.s_activity.
 * loadGLTexture must run with the GL context current before the first draw.
 */
package service2;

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

public class ser2_Character {
	/**
	 * Quad corners in x,y,z, ordered bottom-left, top-left, bottom-right, top-right so that four
	 * vertices form two triangles in a GL_TRIANGLE_STRIP.
	 */
	private float vertices[] = {
			-1.0f,-1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			 1.0f,-1.0f, 0.0f,
			 1.0f, 1.0f, 0.0f,
	};
	/**
	 * Texture coordinates in the same vertex order, with t running downward: bottom-left samples
	 * t=1 and top-left samples t=0, so the bitmap's top row lands at the top of the quad and the
	 * sprite appears upright.
	 */
	private float texture[] = {  
			0.0f, 1.0f, // A. left-bottom
			0.0f, 0.0f, // B. left-top
			1.0f, 1.0f, // C. right-bottom
			1.0f, 0.0f  // D. right-top
	};

	/**
	 * Holds the one GL texture name. Every frame image is uploaded into this texture rather than
	 * into a texture of its own.
	 */
	private int textures[] = new int[1];
	
	public int jumptemp = 0;
	/**
	 * Sub-state shared by every State handler. Its meaning depends on the handler that reads it:
	 * in StateDown_ handlers 1 is walking, while in StateLeft/StateRight 1 and 2 are the two lin
	 * motions and 3 is an exit. A value left over from one state is read by the next handler that
	 * runs.
	 */
	public int MovePose = 0;
	/**
	 * Idle image choice (1, 2 or 3) that persists between frames. It is changed and read only by
	 * StateDown_iron and StateDown_cpt.
	 */
	public int pose = 1;
	private int random = 0;
	/**
	 * Read once at construction, so changing saveGlobal.Select_Character later does not affect an
	 * existing instance. Values 0 to 3 select a frame set; any other value takes the default
	 * branch in loadGLTexture.
	 */
	private int character_Number = saveGlobal.Select_Character;
	/**
	 * The Animation_ fields are base indices into bitmap_n/bitmap_r, set per character by
	 * loadGLTexture; handlers add a frame offset to them. A field that a character's case does not
	 * assign stays 0, for example Animation_fly for characters 1 to 3.
	 */
	private int Animation_default = 0;
	private int Animation_drop = 0;
	private int Animation_hang = 0;
	private int Animation_lin = 0;
	private int Animation_walk = 0;
	private int Animation_fly = 0;
	// touch
	private int Animation_touch = 0;
	// pose1,2,3
	private int Animation_pose1 = 0;
	private int Animation_pose2 = 0;
	private int Animation_pose3 = 0;
	// setting
	public boolean isfly = false;
	/**
	 * Latch for one-shot animations: a handler sets it when the frame counter reaches the final
	 * frame and clears it when a new one-shot starts, so the last frame is held rather than
	 * replayed.
	 */
	public boolean isAnimationStop = false;
	/**
	 * true selects the unmirrored bitmap_n image and false selects the mirrored bitmap_r image at
	 * the same index.
	 */
	private boolean direction = true;

	/**
	 * bitmap_n holds the frames as decoded and bitmap_r holds horizontally mirrored copies; both
	 * have the same length and index layout.
	 */
	private Bitmap[] bitmap_n;
	private Bitmap[] bitmap_r;

	/**
	 * Per-instance helper that supplies AnimationNum, RandomNum and AnimationNum_New to the
	 * handlers.
	 */
	public ser2_ServiceGlobal m_serviceGlobal = new ser2_ServiceGlobal();

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	/**
	 * Registers this instance with the helper, then copies the vertex and texture coordinate
	 * arrays into direct native-order buffers, because glVertexPointer/glTexCoordPointer read from
	 * native memory and not from Java arrays.
	 */
	public ser2_Character(){
		m_serviceGlobal.initFunc2(this);
		// 4 bytes per float: 12 floats need 48 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// The rewind is needed because put leaves the position at the end, and GL would start
		// reading from there.
		vertexBuffer.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}

	/**
	 * Must be called with the GL context current. It fills bitmap_n for character_Number, builds
	 * mirrored copies into bitmap_r, creates and binds the single texture and uploads a first
	 * image, so draw has valid data from its first frame.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		Matrix m = new Matrix();
		// An x scale of -1 mirrors each bitmap left-to-right when it is passed to createBitmap
		// below.
		m.setScale(-1,1);
		int MaxBitmap = 0;
		// Each case fixes the array size and the base indices. A handler's index is base plus
		// frame offset; for character 0, walk base 7 plus frameNum 1 gives index 8, the first walk
		// image.
		switch(character_Number){
		case 0:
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

			// Layout for character 0: index 0 default, 1 drop, 2 hang, 3 to 7 lin, 8 to 11 walk,
			// 12 pose1, 13 to 25 pose2, 26 to 27 fly, 28 touch, 29 pose3.
			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 7;
			Animation_fly = 25;
			Animation_touch = 28;
			Animation_pose1 = 12;
			// pose2 shares base 12 with pose1 because pose2 frames are addressed as 12 + frameNum:
			// frameNum 1 gives 13 (pose2_0) and frameNum 13 gives 25 (pose2_12).
			Animation_pose2 = 12;
			Animation_pose3 = 29;
			break;
		case 1:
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

			// Layout for character 1: 22 images, with pose2 frames at 13 to 19 and touch at 20.
			// Animation_fly is not set and stays 0.
			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 7;
			Animation_touch = 20;
			Animation_pose1 = 12;
			Animation_pose2 = 12;
			Animation_pose3 = 21;
			break;
		case 2:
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

			// Layout for character 2: walk images at 8 to 11, pose1 frames at 12 to 17 (base 11),
			// pose2 frames at 18 to 25 (base 17) and touch at 26.
			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 7;
			Animation_touch = 26;
			Animation_pose1 = 11;
			Animation_pose2 = 17;
			break;
		case 3:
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

			// Layout for character 3: six lin frames at 4 to 9, walk at 10 to 13 (base 9), pose1
			// at 14 to 21 (base 13) and touch at 22.
			Animation_default = 0;
			Animation_drop = 1;
			Animation_hang = 2;
			Animation_lin = 3;
			Animation_walk = 9;
			Animation_touch = 22;
			Animation_pose1 = 13;
			break;
		// For an unrecognised selection only one image is loaded, so every base index stays 0 and
		// must resolve to index 0. Global.m_acti.StopServiceView() is also called.
		default:
			MaxBitmap = 1;
			bitmap_n = new Bitmap[MaxBitmap];

			bitmap_n[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.iron_default);

			Global.m_acti.StopServiceView();
			break;
		}

		// The mirrored set is built at the same length, so any index valid in bitmap_n is valid in
		// bitmap_r.
		bitmap_r = new Bitmap[MaxBitmap];
		for(int i=0;i<MaxBitmap;i++)
		{
			// Mirrors the whole bitmap through m; the false argument turns off filtering during
			// the transform.
			bitmap_r[i] = Bitmap.createBitmap(bitmap_n[i], 0,0, bitmap_n[i].getWidth(),bitmap_n[i].getHeight(), m, false);
		}
		// Create Nearest Filtered Texture
		gl.glGenTextures(1, textures, 0);
		// Binding here makes textures[0] the target of every later texImage2D call in the
		// handlers, which upload before draw binds the texture again.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);  
		// Nearest filtering when the sprite is shrunk and linear filtering when it is enlarged.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// The first upload allocates the texture's storage with the drop image, which is the image
		// used for StatePoint 5.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_drop], 0);
	}

	/**
	 * Once per frame, the current state's handler uploads the image to show, and then the quad is
	 * drawn with whatever image the texture holds. If a handler uploads nothing on a frame, the
	 * previous image stays on screen.
	 */
	public void draw(GL10 gl)
	{
		// StatePoint values 0 to 9 are handled, and 7 and 9 share StateUpPoint. Any other value
		// skips the upload and only redraws.
		switch(ser2_ServiceGlobal.StatePoint)
		{
			// States 0 and 5 show a fixed image (touch or drop) in the current direction and run
			// no state machine.
			case 0:
				if(direction)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_touch], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_touch], 0);
				break;
			case 1:
				StateDownLeft();
				break;
			case 2:
				// The down state has a separate handler for each character. A character_Number
				// outside 0 to 3 matches no case, so nothing is uploaded.
				switch(character_Number)
				{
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
				}
				break;
			case 3:
				StateDownRight();
				break;
			case 4:
				StateLeft();
				break;
			case 5:
				if(direction)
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

		// Binding is repeated before drawing so the quad samples this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Clockwise winding is declared front-facing; the strip's first triangle (bottom-left,
		// top-left, bottom-right) winds clockwise.
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// 12 floats / 3 components = 4 vertices, which makes 2 triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Down-state state machine for character 0. MovePose 0 is idle and may start an action, 1
	 * walks, 2 flies and 3 plays the pose2 one-shot. Each active state draws its frame and then
	 * calls RandomNum(activity1); a result of 1 returns the machine to idle.
	 */
	public void StateDown_iron()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		// s_activity 0, 3 and any other value give different RandomNum bounds. Value 1 sets the
		// sentinel 999, which freezes the character on the default image.
		switch(saveGlobal.s_activity){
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

		// The frozen mode calls StopDelta every frame and never advances MovePose.
		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);

			ser2_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			// While walking, isThisMove is 6 for direction true and 5 for false.
			if(MovePose == 1)
			{
				// The frame offset is added to Animation_walk; for example, offset 2 gives index 9
				// (walk2) for character 0.
				frameNum = m_serviceGlobal.AnimationNum(4,30);
				if(direction)
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_walk+frameNum], 0);
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_walk+frameNum], 0);
				}
				// Only a result of exactly 1 ends the walk; any other result keeps walking next
				// frame.
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)
			{
				// Each flying frame picks isThisMove 9, 10 or 8 from a fresh RandomNum(3) result,
				// so the value can change every frame.
				frameNum = m_serviceGlobal.AnimationNum(2,30);
				switch(m_serviceGlobal.RandomNum(3)){
				case 1:
					ser2_ServiceGlobal.m_TopView.isThisMove = 9;
					break;
				case 2:
					ser2_ServiceGlobal.m_TopView.isThisMove = 10;
					break;
				default:
					ser2_ServiceGlobal.m_TopView.isThisMove = 8;
					break;
				}
				// Flying frames come from bitmap_n in either direction; Animation_fly 25 plus
				// offset 1 gives index 26.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_fly+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
				{
					MovePose = 0;
					isfly = false;
				}
			}
			else if(MovePose == 3)
			{
				// When the counter reaches 13, isAnimationStop latches and index 12+13=25, the
				// final pose2 image, is held.
				frameNum = m_serviceGlobal.AnimationNum(13,15);
				if(frameNum == 13)
					isAnimationStop = true;
				if(isAnimationStop)
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+13], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+13], 0);

					// The bound is three times activity1, so the held last frame is passed to
					// RandomNum(activity1*3) each frame; only a result of 1 returns to idle.
					random = m_serviceGlobal.RandomNum(activity1*3);
					if(random == 1)
						MovePose = 0;
				}
				else
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+frameNum], 0);
				}
			}
			else
			{
				// In idle, RandomNum(activity2) chooses the next action: 1 walks with direction
				// false, 2 walks with direction true, 3 to 5 pick the idle image, 6 starts flying
				// and 7 restarts the pose2 one-shot. Any other result changes nothing.
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
				{
					direction = false;
					MovePose = 1;//left
				}
				else if(random == 2)
				{
					direction = true;
					MovePose = 1;//right
				}
				else if(random == 3)
					pose = 1;
				else if(random == 4)
					pose = 2;
				else if(random == 5)
					pose = 3;
				else if(random == 6)
				{
					MovePose = 2;
					isfly = true;
				}
				else if(random == 7)
				{
					MovePose = 3;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				// The idle image is still drawn on the frame where an action was chosen; the new
				// MovePose takes effect on the next frame.
				switch(pose)
				{
					case 1:
						if(direction)
						{
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
						}
						else
						{
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
						}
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
				}
				// StopDelta is called on every idle frame.
				ser2_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * Down-state state machine for character 1. It has the same structure as StateDown_iron but no
	 * flying: MovePose 2 is the pose2 one-shot, which holds index 12+7=19 at its end.
	 */
	public void StateDown_cpt()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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

		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);

			ser2_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if(MovePose == 1)
			{
				frameNum = m_serviceGlobal.AnimationNum(4,30);
				if(direction)
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_walk+frameNum], 0);
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_walk+frameNum], 0);
				}
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)
			{
				// The counter is capped at 7 here because character 1 has seven pose2 images, at
				// indices 13 to 19.
				frameNum = m_serviceGlobal.AnimationNum(7,15);
				if(frameNum == 7)
					isAnimationStop = true;
				if(isAnimationStop)
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+7], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+7], 0);

					random = m_serviceGlobal.RandomNum(activity1*3);
					if(random == 1)
						MovePose = 0;
				}
				else
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+frameNum], 0);
				}
			}
			else
			{
				// Result 6 starts the pose2 one-shot; 3 to 5 pick the idle image, as in
				// StateDown_iron.
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
				{
					direction = false;
					MovePose = 1;//left
				}
				else if(random == 2)
				{
					direction = true;
					MovePose = 1;//right
				}
				else if(random == 3)
					pose = 1;
				else if(random == 4)
					pose = 2;
				else if(random == 5)
					pose = 3;
				else if(random == 6){
					// The frame counter is restarted and the latch cleared so the one-shot begins
					// from its first frame.
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}
				switch(pose)
				{
					case 1:
						if(direction)
						{
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
						}
						else
						{
							GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
						}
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
				}
				ser2_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * Down-state state machine for character 2. Idle always shows the default image, MovePose 2
	 * plays pose1 once and then returns to idle, and MovePose 3 plays pose2 and holds its last
	 * frame.
	 */
	public void StateDown_hulk()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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

		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);

			ser2_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if(MovePose == 1)
			{
				frameNum = m_serviceGlobal.AnimationNum(4,30);
				if(direction)
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_walk+frameNum], 0);
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_walk+frameNum], 0);
				}
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)//pose1
			{
				// When the counter reaches 6, the machine goes straight back to idle without
				// uploading that frame, so the last pose1 image shown stays on screen for one more
				// frame (index 11+5=16 if the counter advanced one step at a time).
				frameNum = m_serviceGlobal.AnimationNum(6,30);
				if(frameNum == 6)
					isAnimationStop = true;
				if(isAnimationStop)
					MovePose = 0;
				else
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1+frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1+frameNum], 0);
				}
			}
			else if(MovePose == 3)//pose2
			{
				// pose2 base 17 plus 8 gives index 25, the final pose2 image, which is held until
				// the random exit.
				frameNum = m_serviceGlobal.AnimationNum(8,15);
				if(frameNum == 8)
					isAnimationStop = true;
				if(isAnimationStop)
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+8], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+8], 0);

					random = m_serviceGlobal.RandomNum(activity1*3);
					if(random == 1)
						MovePose = 0;
				}
				else
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose2+frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose2+frameNum], 0);
				}
			}
			else
			{
				// Result 3 sets pose, but this handler never reads it; 4 starts pose1 and 5 starts
				// pose2.
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
				{
					direction = false;
					MovePose = 1;//left
				}
				else if(random == 2)
				{
					direction = true;
					MovePose = 1;//right
				}
				else if(random == 3)
					pose = 1;
				else if(random == 4)
				{
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}
				else if(random == 5)
				{
					MovePose = 3;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				// The default image is drawn on every idle frame, including the frame where an
				// action is chosen.
				if(direction)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
				ser2_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * Down-state state machine for character 3. It has a single one-shot (pose1, MovePose 2) that
	 * holds index 13+8=21 at its end; idle always shows the default image.
	 */
	public void StateDown_thor()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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

		if(activity1 == 999)
		{
			if(direction)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
			else
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);

			ser2_ServiceGlobal.m_TopView.StopDelta();
		}
		else
		{
			if(MovePose == 1)
			{
				frameNum = m_serviceGlobal.AnimationNum(4,30);
				if(direction)
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 6;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_walk+frameNum], 0);
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 5;
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_walk+frameNum], 0);
				}
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)//pose1
			{
				// Eight pose1 frames follow base 13; the latch at 8 holds index 21.
				frameNum = m_serviceGlobal.AnimationNum(8,15);
				if(frameNum == 8)
					isAnimationStop = true;
				if(isAnimationStop)
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1+8], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1+8], 0);

					random = m_serviceGlobal.RandomNum(activity1*3);
					if(random == 1)
						MovePose = 0;
				}
				else
				{
					if(direction)
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_pose1+frameNum], 0);
					else
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_pose1+frameNum], 0);
				}
			}
			else
			{
				// Result 4 starts the pose1 one-shot and 3 sets pose, which this handler does not
				// read.
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
				{
					direction = false;
					MovePose = 1;//left
				}
				else if(random == 2)
				{
					direction = true;
					MovePose = 1;//right
				}
				else if(random == 3)
					pose = 1;
				else if(random == 4)
				{
					MovePose = 2;
					m_serviceGlobal.AnimationNum_New();
					isAnimationStop = false;
				}

				if(direction)
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_default], 0);
				else
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_default], 0);
				ser2_ServiceGlobal.m_TopView.StopDelta();
			}
		}
	}

	/**
	 * State machine for StatePoint 4. The sprite always faces unmirrored and animates the lin
	 * frames. MovePose 1 sets isThisMove 3 and MovePose 2 sets isThisMove 4. The idle branch may
	 * enter either motion, or enter MovePose 3 with isThisMove 1. While MovePose is 3, no branch
	 * runs and no image is uploaded.
	 */
	public void StateLeft()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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
		// Forces the unmirrored set for this state and leaves direction true for later states.
		direction = true;
		if(activity1 == 999)
		{
			ser2_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
		}
		else
		{
			// MovePose 1 and 2 draw the same frames and differ only in the isThisMove value passed
			// on.
			if(MovePose == 1)
			{
				// Character 3 has six lin frames after base 3, so its counter is capped at 6 (up
				// to index 9); the others are capped at 4 (up to index 7).
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)
			{
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 4;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose != 3)
			{
				// Result 1 or 2 starts a motion, 3 sets the exit value, and anything else keeps
				// the still lin image and calls StopDelta.
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
					MovePose = 1;
				else if(random == 2)
					MovePose = 2;
				else if(random == 3)
				{
					// MovePose 3 makes this handler skip all branches on later frames, so
					// isThisMove stays 1 until something outside this method changes MovePose or
					// the state.
					ser2_ServiceGlobal.m_TopView.isThisMove = 1;
					MovePose = 3;
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Mirror of StateLeft for StatePoint 6: it draws from bitmap_r with direction false, and its
	 * exit sets isThisMove 2 instead of 1.
	 */
	public void StateRight()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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
		// Leaves direction false, so later states keep using the mirrored images.
		direction = false;
		if(activity1 == 999)
		{
			ser2_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
		}
		else
		{
			if(MovePose == 1)
			{
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose == 2)
			{
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 4;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else if(MovePose != 3)
			{
				random = m_serviceGlobal.RandomNum(activity2);
				if(random == 1)
					MovePose = 1;
				else if(random == 2)
					MovePose = 2;
				else if(random == 3)
				{
					ser2_ServiceGlobal.m_TopView.isThisMove = 2;
					MovePose = 3;
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Hang state (StatePoint 8): shows the hang image in the current direction and may set
	 * isThisMove 7 when RandomNum returns 1. Otherwise it calls StopDelta.
	 */
	public void StateUp()
	{
		int activity1 = 0;
		switch(saveGlobal.s_activity){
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
		if(direction)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang], 0);
		else
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang], 0);

		// RandomNum runs even when the bound is the 999 sentinel; the guard on the next line keeps
		// that mode still.
		random = m_serviceGlobal.RandomNum(activity1);
		// Both conditions are needed: for s_activity 1 a result of 1 would otherwise still set
		// isThisMove 7.
		if(random == 1 && activity1 != 999)
		{
			ser2_ServiceGlobal.m_TopView.isThisMove = 7;
		}
		else
			ser2_ServiceGlobal.m_TopView.StopDelta();
	}
	/**
	 * Used for StatePoint 7 and 9. It only uploads the hang image and leaves MovePose and
	 * isThisMove unchanged.
	 */
	public void StateUpPoint()
	{
		if(direction)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_hang], 0);
		else
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_hang], 0);
	}
	/**
	 * State machine for StatePoint 1. It faces unmirrored and plays lin frames with isThisMove 3
	 * while MovePose is 1. From any other MovePose it draws RandomNum(activity2): 1 or 2 (or
	 * lower) start the motion, and 3 flips to mirrored and sets isThisMove 5 without uploading an
	 * image on that frame.
	 */
	public void StateDownLeft()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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
		if(activity1 == 999)
		{
			ser2_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
		}
		else
		{
			if(MovePose == 1)
			{
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else
			{
				random = m_serviceGlobal.RandomNum(activity2);
				// Any MovePose other than 1, including a 2 or 3 left by StateLeft/StateRight, is
				// treated as idle here.
				if(random <= 2)
					MovePose = 1;
				else if(random == 3)
				{
					// direction is set false, but the next call sets it back to true at entry; the
					// change shows only in states that run before this handler does.
					direction = false;
					ser2_ServiceGlobal.m_TopView.isThisMove = 5;
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_n[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Mirror of StateDownLeft for StatePoint 3: it draws from bitmap_r, and its result-3 branch
	 * sets direction true with isThisMove 6.
	 */
	public void StateDownRight()
	{
		int frameNum;
		int activity1 = 0;
		int activity2 = 0;
		switch(saveGlobal.s_activity){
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
		if(activity1 == 999)
		{
			ser2_ServiceGlobal.m_TopView.StopDelta();
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
		}
		else
		{
			if(MovePose == 1)
			{
				if(character_Number == 3)
					frameNum = m_serviceGlobal.AnimationNum(6,15);
				else
					frameNum = m_serviceGlobal.AnimationNum(4,30);
				ser2_ServiceGlobal.m_TopView.isThisMove = 3;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin+frameNum], 0);
				random = m_serviceGlobal.RandomNum(activity1);
				if(random == 1)
					MovePose = 0;
			}
			else
			{
				random = m_serviceGlobal.RandomNum(activity2);
				// The random choice is the same as in StateDownLeft, but the frames come from the
				// mirrored set.
				if(random <= 2)
					MovePose = 1;
				else if(random == 3)
				{
					// Like StateDownLeft, this flip is overwritten at entry on the next call in
					// this state.
					direction = true;
					ser2_ServiceGlobal.m_TopView.isThisMove = 6;
				}
				else
				{
					ser2_ServiceGlobal.m_TopView.StopDelta();
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_r[Animation_lin], 0);
				}
			}
		}
	}

	/**
	 * Recycles every bitmap of each set and drops both arrays. After this, draw fails until
	 * loadGLTexture runs again.
	 */
	public void recycleBitmap(){
		// The NullPointerException catch lets a second call, or a call before loadGLTexture,
		// return quietly when the arrays are null.
		try{
			// Both arrays were allocated with the same MaxBitmap, so bitmap_n.length bounds the
			// indices of both.
			for(int i=0;i<bitmap_n.length;i++)
			{
				bitmap_n[i].recycle();
				bitmap_r[i].recycle();
			}

			// The arrays are cleared after recycling so that a repeated call reaches the catch
			// instead of recycling again.
			bitmap_n = null;
			bitmap_r = null;
			Log.v("test","Service2 Recycle Complete");
		}catch(NullPointerException e){}
	}
}
