/*
 * Handles the apply tap on the guide screen for the theme on its current page. Mode "1009" just
 * closes the guide. Any other mode is downloaded when a network is available; otherwise a network
 * error toast is shown and the guide closes.
 */
package com.pribetix.hola.launcher;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;

class GuideThemeApplyListener implements View.OnClickListener {

	final GuideThemeActivity activity;

	GuideThemeApplyListener(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabling the button first keeps further taps from starting a second download while this
		// one runs.
		activity.applyText.setEnabled(false);
		activity.applyText.setClickable(false);
		final ThemeInfo theme = (ThemeInfo) activity.allThemes.get(activity.currentPage);
		activity.fragmentLayout.setVisibility(View.VISIBLE);
		if (theme.getMode().equals("1009")) {
			// 跳转到内置主题 不用下载了
			activity.finish();
		} else {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				// Starts the download; the download handler starts it again when the checksum does
				// not match.
				activity.downloadTheme(theme);
			} else {
				Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
	}
}
