/*
 * Finishes the theme switcher screen on any click of the view it is attached to.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ThemeSwitcherCloseListener implements View.OnClickListener {
	
	final ThemeSwitcherActivity activity;

	ThemeSwitcherCloseListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();		
	}
}
