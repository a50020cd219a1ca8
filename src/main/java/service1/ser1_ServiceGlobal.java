/*
 * Holds state shared between the service and the character in static fields. It also turns the
 * service's tick counter into an animation frame number.
 */
package service1;

import java.util.Random;

public class ser1_ServiceGlobal {
	public static ser1_TopView m_TopView;
	public static ser1_Character m_Character;
	public static int StatePoint;
	public static long Timer;
	public static long TimerA;
	
	public void initFunc1(int State, ser1_TopView TV, long time) {		
		m_TopView = TV;
		StatePoint = State;
		Timer = time;
		TimerA = time;
	}
	
	public void initFunc2(ser1_Character Ch){
		m_Character = Ch;
	}
	
	public int RandomNum(int maxnum){
		return new Random().nextInt(maxnum);
	}
	
	public void AnimationNum_New(){
			TimerA = Timer;
	}
	
	/**
	 * Frames run from 1 to Cut, and each lasts Frame ticks. For example, Cut 4, Frame 5 and 13
	 * ticks gives 13%20/5+1 = 3. After more than 1000 ticks the base resets.
	 */
	public int AnimationNum(int Cut, int Frame){
		int frameNum;
		if(Timer - TimerA > 1000) {
			TimerA = Timer;
			frameNum = 1;
		}
		else {
			frameNum = (int) (((Timer - TimerA)  % (Cut * Frame ))/Frame + 1);
		}
		return frameNum;
	}
}
