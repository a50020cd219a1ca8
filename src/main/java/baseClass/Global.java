package baseClass;

import android.content.Context;

import com.nPones.IronPet.MainActivity;

/**
 * Set by MainActivity.onCreate before anything builds a saveGlobal or a Sprite.
 */
public class Global {
	public static Context context;
	public static MainActivity m_acti;
}
