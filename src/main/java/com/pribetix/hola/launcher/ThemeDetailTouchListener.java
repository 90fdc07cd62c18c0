/*
 * Returns true for every touch event, so the view consumes all touches and its own touch handling
 * never receives them.
 */
package com.pribetix.hola.launcher;

import android.view.MotionEvent;
import android.view.View;

class ThemeDetailTouchListener implements View.OnTouchListener {

	final ThemeDetailActivity activity;

	ThemeDetailTouchListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
