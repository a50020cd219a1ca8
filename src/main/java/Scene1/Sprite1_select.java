/*
 * 200 by 200 overlay; Layer1_1 shows it when select_number matches the current character.
 */
package Scene1;

import baseClass.Sprite;

public class Sprite1_select extends Sprite
{

	public Sprite1_select(int res_id, float p_x, float p_y)
	{
		super(res_id, 200, 200, p_x, p_y);
	}

}
