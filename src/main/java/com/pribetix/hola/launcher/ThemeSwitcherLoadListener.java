/*
 * Stores the loaded theme list in the shared AppState.themeList and fills the switcher grid from
 * the same list. A failed load shows a network error toast and closes the screen.
 */
package com.pribetix.hola.launcher;

import android.widget.Toast;

import com.pribetix.hola.launcher.themedownload.ThemeListCallback;
import com.pribetix.hola.launcher.utils.AppState;

import java.util.List;

class ThemeSwitcherLoadListener implements ThemeListCallback {

	final ThemeSwitcherActivity activity;

	ThemeSwitcherLoadListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onThemesLoaded(List themes) {
		AppState.themeList = themes;
		ThemeListAdapter adapter = new ThemeListAdapter(activity, activity, themes);
		activity.themeGrid.setAdapter(adapter);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
