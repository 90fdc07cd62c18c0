/*
 * Opens the theme detail screen for the tapped grid cell. The cell's index goes in the "position"
 * extra, and the result is requested under code 1; the detail screen sets result 2 after applying
 * a theme.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeSwitcherItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeSwitcherActivity activity;

	ThemeSwitcherItemClickListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ThemeDetailActivity.class);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, 1);
	}
	
	
}
