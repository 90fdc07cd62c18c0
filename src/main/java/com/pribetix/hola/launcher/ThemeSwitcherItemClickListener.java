package com.pribetix.hola.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen at the tapped grid position. The detail screen's result returns under
 * request code 1.
 */
class ThemeSwitcherItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeSwitcherActivity activity;

	ThemeSwitcherItemClickListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, ThemeDetailActivity.class);
		intent.putExtra("position", arg2);
		activity.startActivityForResult(intent, 1);
	}
	
	
}
