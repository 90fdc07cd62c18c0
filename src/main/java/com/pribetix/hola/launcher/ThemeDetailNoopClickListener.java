/*
 * Ignores every click; because a click listener is registered, taps on the view stop there.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ThemeDetailNoopClickListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeDetailNoopClickListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		return; // do nothing.
	}
}
