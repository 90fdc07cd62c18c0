/*
 * Fills the guide pager when the theme list arrives. The whole list is kept in allThemes. The
 * first screenshot and the ThemeInfo of each of the leading entries feed the pager, and the
 * indicator is sized to their count. The pager is then built and the loading layout hidden. A
 * failed load shows a network error toast and closes the guide.
 */
package com.pribetix.hola.launcher;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.themedownload.ThemeListCallback;
import com.pribetix.hola.launcher.theme2.ThemeInfo;

import java.util.List;

class GuideThemeLoadListener implements ThemeListCallback {

	final GuideThemeActivity activity;

	GuideThemeLoadListener(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onThemesLoaded(List themes) {
		activity.allThemes = themes;
		// Takes at most 6 themes. Page indices match allThemes only for those first entries.
		for (int i = 0; i < activity.allThemes.size() && i < 6; i++) {
			ThemeInfo theme = (ThemeInfo) activity.allThemes.get(i);
			activity.screenshots.add(theme.getScreenshots()[0]);
			activity.themeList.add(theme);
		}
		activity.indicator.setNum(activity.screenshots.size());
		activity.setupPager();
		activity.fragmentLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
