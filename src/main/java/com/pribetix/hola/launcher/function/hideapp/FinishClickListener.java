/*
 * Click listener bound to one PrivateAppActivity; any click ends that activity, and the clicked
 * view is not read.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

/**
 * Finishes the activity when clicked.
 * 
 */
class FinishClickListener implements View.OnClickListener {

	final PrivateAppActivity activity;

	FinishClickListener(PrivateAppActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
