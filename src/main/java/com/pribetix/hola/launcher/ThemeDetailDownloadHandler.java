/*
 * Receives the detail screen's theme download into a file and settles it. Failure deletes any
 * partial file and closes the screen without a toast. Success compares the file's MD5 with the
 * theme's, ignoring case. A mismatch downloads again while a network is available. A match unzips
 * the pack beside the file, deletes the archive, loads and applies the theme, broadcasts
 * call_back_type 1002 and closes with result 2. Progress events update the bar and the apply
 * button's text.
 */
package com.pribetix.hola.launcher;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.widget.Toast;

import com.pribetix.hola.launcher.theme.ConfigManager;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

class ThemeDetailDownloadHandler extends FileAsyncHttpResponseHandler {

	final ThemeInfo theme;
	final ThemeDetailActivity activity;

	ThemeDetailDownloadHandler(ThemeDetailActivity activity, File file, ThemeInfo theme) {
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
		activity.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		String md5 = ThemeUtils.fileMd5(file.getAbsolutePath());
		// When the checksum is missing or differs, the download is started again; downloadTheme
		// closes the screen after the third attempt.
		if (file == null || md5 == null || !md5.equalsIgnoreCase(theme.getMd5())) {
			// 下载文件不完整或者下载失败 重新下载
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
			activity.setResult(2);
			activity.finish();

		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		// For example, 512 of 2048 bytes gives 25. An unknown total of 0 or less shows no
		// progress.
		if (totalSize <= 0) {
			return;
		}
		// The 1.0 factor forces floating-point division; integer division would show 0 for any
		// partial download.
		int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
		activity.downloadProgress.setProgress(progress);
		activity.applyButton.setText(progress + "%");
	}

}
