/*
 * Parses the category list response into OnlineWallpaperManager.categories and reports the outcome
 * through a CategoryCallback. The manager passes itself in, so the parsed categories land in the
 * singleton's shared list that CategoryLoadedListener reads afterwards.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperCategory;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryResponseHandler extends JsonHttpResponseHandler {
    final OnlineWallpaperManager manager;
    final CategoryCallback callback;

    CategoryResponseHandler(OnlineWallpaperManager manager,CategoryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body falls through silently, and the callback is never called
        // in that case.
        if (statusCode == 200 && response != null) {
            if(WallpaperConfig.debugMode){
                Log.v("WallpapperManager", "WallpapperManager onSuccess : response: " + response.toString());
            }
            boolean success = true;
            try {
                JSONArray jsonArray = response.getJSONArray("data");
                // An empty "data" array counts as a failure and leaves the previously loaded
                // categories untouched.
                if (jsonArray == null || jsonArray.length() <= 0) {
                    success = false;
                } else {
                    // Clearing happens only once non-empty data is in hand. If parsing later
                    // throws partway through, the list keeps the entries added so far while
                    // success is reported as false.
                    manager.categories.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WallpaperCategory category = WallpaperCategory.fromJson(jsonArray.getJSONObject(i));
                        if (category != null)
                            manager.categories.add(category);
                    }
                }
            } catch (Exception e) {
                success = false;
            }
            if (callback != null)
                callback.onResult(success);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if(WallpaperConfig.debugMode){
            Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);
        }
        if (callback != null)
            callback.onResult(false);
    }
}
