/*
 * Ignores every click; because a click listener is registered, taps on the view stop there.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class GuideThemeNoopClickListener implements View.OnClickListener {

	final GuideThemeActivity activity;

	GuideThemeNoopClickListener(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		return; // do nothing.
	}
}
