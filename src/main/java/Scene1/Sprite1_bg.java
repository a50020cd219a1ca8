/*
 * Static 600 by 1000 background; Layer1_1 shows the one for the current character.
 */
package Scene1;

import baseClass.Sprite;

public class Sprite1_bg extends Sprite
{

	public Sprite1_bg(int res_id, float p_x, float p_y)
	{
		super(res_id, 600, 1000, p_x, p_y);
	}

}
