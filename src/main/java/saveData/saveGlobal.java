/*
 * Keeps the pet's settings in static fields that every instance shares, and maps them to a pixel
 * size and gravity values. The first construction sets defaults and calls Load. Load reads four
 * bytes from a private app file in the same order Save writes them. If the file is absent, Load
 * writes the defaults instead.
 */
package saveData;

import android.content.Context;

import baseClass.Global;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class saveGlobal {
	public static int s_version;
	public static int s_Size;
	public static int s_Gravity;
	public static int s_activity;
	public static int Select_Character = 0;
	public static int Select_Character_max = 4;	
	public static int character_call = 0;
	
	public static boolean initializer = false;
	public saveGlobal(){
		if(initializer == false){
		character_call = 0;
		initializer = true;
		s_version = 1;
		s_Size = 2;
		s_Gravity = 2;
		s_activity = 2;
		Load();
		}
	}
	
	/**
	 * Maps s_Size to a base size in pixels. Code 2, or any code not listed, gives 128.
	 */
	public int SetSize(){
		switch(s_Size){
			case 0 : return 256;
			case 1 : return 96;
			case 3 : return 192;
			default : return 128;
		}
	}
	
	/**
	 * num 1 gives the speed step, num 2 the speed cap, and any other num the sideways slowdown, as
	 * ser1_TopView uses them. For example, s_Gravity 0 gives 4, 20 and 3.
	 */
	public int SetGravity(int num){
		if(num == 1){
			switch(s_Gravity){
				case 0 : return 4;
				case 1 : return 2;
				case 3 : return 3;
				default : return 3;
			}			
		}
		else if(num == 2){
			switch(s_Gravity){
				case 0 : return 20;
				case 1 : return 12;
				case 3 : return 18;
				default : return 15;
			}
		}
		else {
			switch(s_Gravity){
				case 0 : return 3;
				default : return 2;
			}
		}
		
		
	}
	
	public void Save(){
		try{
			FileOutputStream	FOS = Global.context.openFileOutput("IronPetData.txt",Context.MODE_PRIVATE);
			
			// Each write stores only the low byte, so values must stay within 0..255 to read back
			// unchanged.
			FOS.write(s_Size);
			FOS.write(s_Gravity);
			FOS.write(s_activity);
			FOS.write(s_version);
			FOS.close();
		} catch (Exception e){		} 
	}
	
	public void Load(){
		
		try {
			FileInputStream FIS = Global.context.openFileInput("IronPetData.txt");

			// read returns -1 at end of file, so a short file leaves -1 here. SetSize and
			// SetGravity handle -1 with their default case.
			s_Size = FIS.read();
			s_Gravity = FIS.read();
			s_activity = FIS.read();
			s_version = FIS.read();
			FIS.close();
		} catch (FileNotFoundException e1) {
			Save();
		} catch (Exception e) {		}
	}
}
