/*
 * Stores the loaded theme list on the detail screen, builds the pager from it and hides the
 * loading container. A failed load shows a network error toast and closes the screen.
 */
package com.pribetix.hola.launcher;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.themedownload.ThemeListCallback;

import java.util.List;

/**
 * 主题列表加载回调
 */
class ThemeDetailLoadListener implements ThemeListCallback {

	final ThemeDetailActivity activity;

	ThemeDetailLoadListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onThemesLoaded(List themes) {
		activity.themes = themes;
		activity.setupPager();
		activity.fragmentContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
