package com.pribetix.hola.launcher.function.hideapp;

import android.os.Handler;
import android.os.Message;

/**
 * Calls resetView() of the PatternLockView on any message.
 * 
 */
class PatternLockHandler extends Handler {

	final PatternLockView lockView;
	
	/**
	 * Built without a Looper argument, so it binds to the creating thread's looper.
	 */
	PatternLockHandler(PatternLockView lockView) {
		this.lockView=lockView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		lockView.resetView();
	}
	
}
