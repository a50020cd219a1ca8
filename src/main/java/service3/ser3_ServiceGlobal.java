package service3;

import java.util.Random;

/*전역 변수들 모아놓음*/

public class ser3_ServiceGlobal {
	//간단한 상태 (ser3_TopView.CheckPointWhere 결과)
	//0 = 정지(터치 중)
	//1 = 왼쪽 아래 구석
	//2 = 아래쪽 바닥 또는 날고 있음
	//3 = 오른쪽 아래 구석
	//4 = 왼쪽 벽
	//5 = 공중에서 이동 중
	//6 = 오른쪽 벽
	//7 = 왼쪽 위 구석
	//8 = 위쪽 천장
	//9 = 오른쪽 위 구석
	public static int StatePoint;

	public static ser3_Character m_Character;
	public static ser3_TopView m_TopView;
    
    public static long Timer;
    public static long TimerA;//애니메이션용 타이머

	/*주의!! : static을 적용하기 위해서는 이 함수 종류(initFunc)를 제일 먼저 실행해야 한다!!*/
	
	//가장 주 변수들 넣어주기
	public void initFunc1(int State, ser3_TopView TV, long time)
	{
		m_TopView = TV; 
		StatePoint = State;
		Timer = time;
		TimerA = time;
	}
	
	public void initFunc2(ser3_Character Ch)
	{
		m_Character = Ch;
	}
	
	public int RandomNum(int maxnum){
		//0부터 (maxnum-1)까지 나옴
		return new Random().nextInt(maxnum);
	}
	
	public void AnimationNum_New()
	{
		TimerA = Timer;
	}
	
	/**
	 * Returns a frame from 1 to Cut that advances every Frame ticks, e.g. Cut=4, Frame=10, 25
	 * ticks elapsed gives 25%40/10+1 = 3. After 1000 ticks it restarts at 1.
	 */
	public int AnimationNum(int Cut, int Frame)
    {
		int frameNum;
		if (Timer - TimerA > 1000)
		{
			TimerA = Timer;
			frameNum = 1;
		}
		else{
	    	frameNum = (int)((Timer - TimerA) % (Cut*Frame)/Frame) + 1;
		}
		
    	return frameNum;
    }
}
