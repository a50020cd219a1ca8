package baseClass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/**
 * Sizes and positions are given in a 600x1000 virtual screen. dnst_w and dnst_h scale them to the
 * real one; point_x and point_y mark the sprite's centre.
 */
public class Sprite {
	public boolean visible = true;
	public Bitmap bit_img;
	public float point_x;
	public float point_y;
	public float point_ax = 0.5f;
	public float point_ay = 0.5f;
	public float dnst_w;
	public float dnst_h;

	public Sprite(int res_id, float w, float h, float x, float y) {
		DisplayMetrics metrics = Global.context.getResources().getDisplayMetrics();
		dnst_w = metrics.widthPixels / 600f;
		dnst_h = metrics.heightPixels / 1000f;
		point_x = x;
		point_y = y;
		Bitmap img = BitmapFactory.decodeResource(Global.context.getResources(), res_id);
		bit_img = Bitmap.createScaledBitmap(img, (int) (w * dnst_w), (int) (h * dnst_h), true);
	}

	public void DrawSprite(Canvas canvas) {
		if (visible && bit_img != null) {
			canvas.drawBitmap(bit_img, point_x*dnst_w-(bit_img.getWidth() * point_ax), point_y*dnst_h-(bit_img.getHeight() * point_ay), null);
		}
	}

	public void AlwaysFunc() {
	}
}
