/*
 * Launches the app behind a tapped private-app icon. Outside selectMode it takes the Intent from
 * the view's AppEntry tag and starts it from the adapter's activity, but only if canHandleIntent
 * accepts it. In selectMode taps do nothing.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;

class LaunchAppClickListener implements View.OnClickListener {

	final PrivateAppAdapter adapter;
	
	LaunchAppClickListener(PrivateAppAdapter adapter) {
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		if(!PrivateAppActivity.selectMode){
			Intent intent = ((AppEntry)v.getTag()).intent;
        	if (PrivateAppActivity.canHandleIntent(adapter.activity.getApplicationContext(), intent)) {
            	adapter.activity.startActivity(intent);			
			}
		}
	}

}
