/*
 * Receives the guide screen's theme download into a file, then either retries or installs the
 * theme. On failure, any partial file is deleted and the guide closes with a network error toast.
 * On success, the file's MD5 is compared with the theme's, ignoring case. A match unzips the pack
 * beside the file, deletes the archive, loads the theme's mode into the shared ConfigManager,
 * applies that config to the launcher, broadcasts call_back_type 1002 and closes. Progress events
 * drive the bar and the button text.
 */
package com.pribetix.hola.launcher;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pribetix.hola.launcher.theme.ConfigManager;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

class GuideThemeDownloadHandler extends FileAsyncHttpResponseHandler {

	final ThemeInfo theme;
	final GuideThemeActivity activity;

	GuideThemeDownloadHandler(GuideThemeActivity activity, File file, ThemeInfo theme) {
		super(file);
		this.activity = activity;
		this.theme = theme;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		}
		Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		String md5 = ThemeUtils.fileMd5(file.getAbsolutePath());
		// A missing or mismatched MD5 is logged, and the download is retried while the network is
		// up; GuideThemeActivity closes the guide after the third attempt.
		if (file == null || md5 == null || !md5.equalsIgnoreCase(theme.getMd5())) {
			// 下载文件不完整或者下载失败 重新下载
			Log.e(GuideThemeActivity.TAG, theme.getMode() + " Md5 inconformity");
			if (NetworkUtils.isNetworkAvailable(activity)) {
				activity.downloadTheme(theme);
			} else {
				Toast.makeText(activity, R.string.network_connect_error, Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else {
			// 下载完成之后 开始解压文件 并使用
			ThemeUtils.unzipTo(file, new File(file.getParent()));
			file.delete();
			ConfigManager.getInstance().load(theme.getMode());
			Launcher.applyThemeConfig(activity, ConfigManager.getInstance().getConfig());
			Intent intent = new Intent("com.cola.launcher.action");
			intent.putExtra("call_back_type", 1002);
			activity.sendBroadcast(intent);
			activity.finish();
        }
    }

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		// For example, 300 of 1200 bytes gives 25. An unknown total (0 or less) shows no progress.
		if (totalSize <= 0) {
			return;
		}
		// The 1.0 factor makes the division floating point; integer division would show 0 until
		// the download completes.
		int progress = (int) (bytesWritten * 1.0 / totalSize * 100);
		activity.downloadProgress.setProgress(progress);
		activity.applyText.setText(progress + "%");
	}

}
