/*
 * Static state shared by the overlay service and its character: the state number, a tick counter
 * and an animation start tick that drive the frame counter.
 */
package service2;

import java.util.Random;

public class ser2_ServiceGlobal{
	public static int 				StatePoint;
	public static long 				Timer;
	public static long 				TimerA;
	public static ser2_Character    m_Character;
	public static ser2_TopView      m_TopView;
	public void initFunc1(int State,ser2_TopView TV,long time)
	{
		m_TopView = TV;
		StatePoint = State;
		Timer = time;
		TimerA = time;
	}
	public void initFunc2(ser2_Character Ch)
	{
		m_Character = Ch;	
	}
	//랜덤함수
	public int RandomNum(int maxnum){
		return new Random().nextInt(maxnum);
	}
	public void AnimationNum_New()
	{
		TimerA = Timer;
	}
	
	/**
	 * Frames run 1..Cut, each lasting Frame ticks: Cut 4, Frame 10, 37 ticks elapsed gives 37/10+1
	 * = 4; past 1000 ticks it restarts at 1.
	 */
	public int AnimationNum(int Cut, int Frame){
		 int frameNum = 0;
		if(Timer-TimerA>1000)
		{
			TimerA = Timer;
			frameNum = 1;
		}else
		{
	    frameNum = (int)(((Timer-TimerA)%(Cut*Frame))/Frame)+1;
		}
		return frameNum;
	}
}
