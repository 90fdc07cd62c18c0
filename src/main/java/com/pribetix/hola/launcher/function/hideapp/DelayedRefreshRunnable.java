package com.pribetix.hola.launcher.function.hideapp;

/**
 * Sends an empty message to the handler to reset the view.
 * 
 */
class DelayedRefreshRunnable implements Runnable{

	final PatternLockView lockView;
	
	
	DelayedRefreshRunnable(PatternLockView lockView) {
		this.lockView=lockView;
	}
	
	@Override
	public void run() {
		
		// The message content is ignored; PatternLockHandler resets on any message.
		lockView.handler.sendEmptyMessage(0);
	}

}
