/*
 * Full-screen 600 by 1000 title image that switches the director's current scene to scene1 on
 * release.
 */
package Scene0;

import baseClass.TouchSprite;

import mainSrc.MainDirector;

public class Sprite0_bg extends TouchSprite
{
	/**
	 * Touch_Up only changes the scene once a press has set this flag.
	 */
	boolean isTouch = false;
	public Sprite0_bg(int res_id, float p_x, float p_y)
	{
		super(res_id, 600, 1000, p_x, p_y);
	}

	@Override
	public void Touch_Down(float x, float y, MainDirector m_director)
	{
		isTouch = true;
	}


	@Override
	public void Touch_Move(float x, float y, MainDirector m_director)
	{

	}


	@Override
	public void Touch_Up(float x, float y, MainDirector m_director)
	{
		if(isTouch)
		{
			m_director.Current_scene = m_director.scene1;
		}
	}

}
