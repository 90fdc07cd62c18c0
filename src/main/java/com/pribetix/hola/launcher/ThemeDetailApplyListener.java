/*
 * Applies the theme on the detail screen's selected page. The apply button is disabled and the
 * progress and container views are shown before any branch runs. If the theme's mode equals the
 * current profile, the screen just closes with result 2. Mode "1009" is unpacked from the app's
 * assets on first use and then applied. Any other mode is applied from its pack directory when
 * that exists, or downloaded when a network is available. Each applied path loads the mode into
 * ConfigManager, applies it to the launcher, broadcasts call_back_type 1002, sets result 2 and
 * finishes.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.theme.ConfigManager;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;

import java.io.File;

class ThemeDetailApplyListener implements View.OnClickListener {

	final ThemeDetailActivity activity;

	ThemeDetailApplyListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyButton.setEnabled(false);
		activity.applyButton.setBackground(null);
		activity.downloadProgress.setVisibility(View.VISIBLE);
		activity.fragmentContainer.setVisibility(View.VISIBLE);
		final ThemeInfo theme = (ThemeInfo) activity.themes.get(activity.selectedIndex);
		String currProfile = ConfigManager.getInstance().getProfileName();
		if (theme.getMode().equals(currProfile)) {
			// 如果是当前主题 就直接finish
			activity.setResult(2);
			activity.finish();
		} else if (theme.getMode().equals("1009")) {
			String path = ThemeUtils.getCurrentConfigPath("1009");
            File file = new File(path);
            if (!file.exists()) {
                // The next lines expect the copied zip in the theme root directory. After it is
                // unzipped, the config path exists, so later taps skip this step.
                ThemeUtils.copyAssetsDir("themepack_1009.zip");
                String packDir = ThemeUtils.getThemeRootDir();
                File theme_file = new File(packDir, "themepack_1009.zip");
                ThemeUtils.unzipTo(theme_file, theme_file.getParentFile());
                theme_file.delete();
            }
            ConfigManager.getInstance().load(theme.getMode());
            Launcher.applyThemeConfig(activity, ConfigManager.getInstance().getConfig());
            activity.setResult(2);
            Intent intent = new Intent("com.cola.launcher.action");
            intent.putExtra("call_back_type", 1002);
            activity.sendBroadcast(intent);
            activity.finish();
		} else {
			String path = ThemeUtils.getThemePackDir(theme.getMode());
			File file = new File(path);
			if (file.exists()) {
				// 已经下载过了 就直接加载
				ConfigManager.getInstance().load(theme.getMode());
				Launcher.applyThemeConfig(activity, ConfigManager.getInstance().getConfig());
				Intent intent = new Intent("com.cola.launcher.action");
				intent.putExtra("call_back_type", 1002);
                activity.sendBroadcast(intent);
				activity.setResult(2);
				activity.finish();
			} else {
				if (NetworkUtils.isNetworkAvailable(activity)) {
					// 下载当前选择的主题
					activity.downloadTheme(theme);
				} else {
					Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
                    activity.finish();
				}
			}
		}
	}
}
