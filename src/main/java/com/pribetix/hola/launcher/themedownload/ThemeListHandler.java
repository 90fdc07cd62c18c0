/*
 * Handles the theme list response as a JSON array. On status 200 it saves the raw text to a file
 * keyed by the app version, parses the array with ThemeListLoader.parseThemes, appends the results
 * to the list the loader passed in, and gives that list to the callback. Failures are logged and
 * then reported through the callback.
 */
package com.pribetix.hola.launcher.themedownload;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Receives the theme list response, caches it and reports the parsed themes.
class ThemeListHandler extends JsonHttpResponseHandler{
    final ThemeListLoader loader;
    final   ArrayList themes;
    final ThemeListCallback callback;
    ThemeListHandler(ThemeListLoader loader,ArrayList themes,ThemeListCallback callback){
        this.loader = loader;
        this.themes = themes;
        this.callback = callback;
    }

    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray themelist) {
		// For any success status other than 200, neither callback method runs.
		if (statusCode == 200) {
			ThemeUtils.saveJsonToFile(AppState.versionName,
					themelist.toString());
			List list = ThemeListLoader.parseThemes(themelist);

			// Appending into the loader's list means the callback receives the same list object
			// that loadThemes created.
			for (int i = 0; i < list.size(); i++) {
				themes.add(list.get(i));
			}

			callback.onThemesLoaded(themes);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
                  JSONObject content) {
		Log.i(ThemeListLoader.TAG, "onFailure: statuCode:" + statusCode + e.toString());

        callback.onFailure();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
