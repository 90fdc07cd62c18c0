/*
 * Fetches the theme catalogue and theme files over HTTP through ThemeHttpClient. loadThemes builds
 * the list URL from the app version, passes it through ServerSetting.url, and hands the response
 * to a ThemeListHandler. It also passes an empty list, which the handler fills before calling
 * back. parseThemes turns each entry of the JSON array into a ThemeInfo.
 */
package com.pribetix.hola.launcher.themedownload;

import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.ServerSetting;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListLoader {
	static final String TAG = ThemeListLoader.class.getSimpleName();

	public void loadThemes(final ThemeListCallback callback) {

		// A new list is made for each call, so every request reports only its own results.
		final ArrayList themes = new ArrayList();

		// AppState.versionName fills the %s, so each app version asks for its own list file.
		ThemeHttpClient.get(ServerSetting.url(String.format("https://cdn.themes.example/launcher/download_theme_v%s.json", AppState.versionName)),
				null, new ThemeListHandler(this,themes,callback));

	}

	public static List parseThemes(JSONArray themelist) {

		int N = themelist.length();
		List themes = new ArrayList();
		for (int i = 0; i < N; i++) {
			try {
				JSONObject json = (JSONObject) themelist.get(i);

				ThemeInfo info = new ThemeInfo();
				if (json.has("title")) {
					info.setTitle(json.getString("title"));
				}

				if (json.has("md5")) {
					info.setMd5(json.getString("md5"));
				}

				if (json.has("description")) {
					info.setDescription(json.getString("description"));
				}

				if (json.has("mode")) {
					info.setMode(json.getString("mode"));
				}

				if (json.has("screenshots")) {
					JSONArray shotArray = json.getJSONArray("screenshots");
					int shoLen = shotArray.length();
					String[] shots = new String[shoLen];
					for (int j = 0; j < shoLen; j++) {

						shots[j] = shotArray.getString(j);

					}
					info.setScreenshots(shots);
				}

				if (json.has("download")) {
					info.setDownload(json.getString("download"));
				}

				if (json.has("version")) {
					info.setVersion(json.getString("version"));
				}

				themes.add(info);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return themes;

	}

	/**
	 * Requests go with no parameters. The given handler decides what happens to the downloaded
	 * file.
	 */
	public void fetchFile(String url, FileAsyncHttpResponseHandler handler) {
		ThemeHttpClient.get(url, null, handler);
	}
}
