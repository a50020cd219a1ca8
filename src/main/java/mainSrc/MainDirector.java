/*
 * Holds the settings and two scenes and starts on scene0. Creating saveGlobal here loads the saved
 * settings once.
 */
package mainSrc;

import Scene0.Scene0_2;

import Scene1.Scene1_2;

import baseClass.Director;

import saveData.saveGlobal;

public class MainDirector extends Director{
	public saveGlobal m_saveGlobal = new saveGlobal();
	public Scene0_2 scene0	= new Scene0_2();
	public Scene1_2 scene1 = new Scene1_2();
	public MainDirector(){
		Current_scene = scene0;
	}
}
