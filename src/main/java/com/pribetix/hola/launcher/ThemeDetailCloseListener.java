/*
 * Closes the theme detail screen on click; it sets no result itself.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ThemeDetailCloseListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeDetailCloseListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
