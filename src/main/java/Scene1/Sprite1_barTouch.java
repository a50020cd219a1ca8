/*
 * Invisible 600 by 110 strip that, on release, advances one of three saved settings and saves it.
 */
package Scene1;

import baseClass.TouchSprite;

import mainSrc.MainDirector;

import saveData.saveGlobal;

public class Sprite1_barTouch extends TouchSprite
{
	int number;
	saveGlobal m_saveGlobal;

	public Sprite1_barTouch(int res_id, float p_x, float p_y, int num)
	{
		super(res_id, 600, 110, p_x, p_y);

		number = num;
		m_saveGlobal = new saveGlobal();
	}

	@Override
	public void Touch_Down(float x, float y, MainDirector m_director)
	{


	}

	@Override
	public void Touch_Move(float x, float y, MainDirector m_director)
	{


	}


	@Override
	public void Touch_Up(float x, float y, MainDirector m_director)
	{
		// Number 1, 2 or 3 picks activity, gravity or size. Each value wraps mod 4, so 3 becomes
		// 0, and any other number changes nothing.
		switch(number)
		{
			case 1 :
			{
				saveGlobal.s_activity = (saveGlobal.s_activity+1)%4;
				m_saveGlobal.Save();
			}
			break;

			case 2 :
			{
				saveGlobal.s_Gravity = (saveGlobal.s_Gravity+1)%4;
				m_saveGlobal.Save();
			}
			break;

			case 3 :
			{
				saveGlobal.s_Size = (saveGlobal.s_Size+1)%4;
				m_saveGlobal.Save();
			}
			break;
		}
	}

}
