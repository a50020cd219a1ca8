/*
 * Static 216 by 36 bar image, shown by Layer1_2 when a setting is 2.
 */
package Scene1;

import baseClass.Sprite;

public class Sprite1_bar2 extends Sprite
{

	public Sprite1_bar2(int res_id, float p_x, float p_y)
	{
		super(res_id, 216, 36, p_x, p_y);
	}

}
