package com.nPones.IronPet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import baseClass.Global;

import mainSrc.MainView;

import saveData.saveGlobal;

import service1.ser1_GLGameView;
import service1.ser1_GLrenderer;
import service1.ser1_TopView;
import service2.ser2_GLGameView;
import service2.ser2_GLrenderer;
import service2.ser2_TopView;
import service3.ser3_GLGameView;
import service3.ser3_GLrenderer;
import service3.ser3_TopView;

public class MainActivity extends Activity {
	/**
	 * Pet services in the order they are started; character_call counts the running ones.
	 */
	private static final Class<?>[] PETS = {ser1_TopView.class, ser2_TopView.class, ser3_TopView.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the director builds its saveGlobal and sprites, which read them.
		Global.context = this;
		Global.m_acti = this;
		setContentView(new MainView(this));
	}

	/**
	 * Starts the next free pet service; with all three running, none.
	 */
	public void StartServiceView() {
		if (saveGlobal.character_call < PETS.length) {
			startService(new Intent(this, PETS[saveGlobal.character_call]));
			saveGlobal.character_call++;
		}
	}

	/**
	 * Each renderer frees its bitmaps on its next frame, then calls its StopServiceViewRE.
	 */
	public void StopServiceView() {
		ser1_GLrenderer.isRecycle = true;
		ser2_GLrenderer.isRecycle = true;
		ser3_GLrenderer.isRecycle = true;
		saveGlobal.character_call = 0;
	}

	public void StopServiceViewRE1() {
		stopService(new Intent(this, ser1_TopView.class));
		ser1_GLGameView.isRun = false;
	}

	public void StopServiceViewRE2() {
		stopService(new Intent(this, ser2_TopView.class));
		ser2_GLGameView.isRun = false;
	}

	public void StopServiceViewRE3() {
		stopService(new Intent(this, ser3_TopView.class));
		ser3_GLGameView.isRun = false;
	}

	public void QuitGame() {
		finish();
	}
}
