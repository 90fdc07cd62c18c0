/*
 * Parses a category's wallpaper list response into OnlineWallpaperManager's map and reports paging
 * state through a LoadCallback. The category id and page index are fixed at construction, because
 * the response itself is not used to tell which request it answers. Entries flagged isChina are
 * kept only when the application's language is Chinese. The manager's addWallpaper groups entries
 * under the category key. Failures report page 0 and token 0 and leave the cache as it was at the
 * point of failure.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.pribetix.hola.launcher.LauncherApplication;
import com.pribetix.hola.launcher.function.wallpaper.util.JsonUtils;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class WallpaperListResponseHandler extends JsonHttpResponseHandler {
    final OnlineWallpaperManager manager;
    final int categoryId;
    final int pageIndex;
    final LoadCallback callback;

    WallpaperListResponseHandler(OnlineWallpaperManager manager, int categoryId, int pageIndex,LoadCallback callback) {
        this.manager = manager;
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A non-200 status or a null body falls through without calling the callback, which leaves
        // a pull-refresh open.
        if (statusCode == 200 && response != null) {
            try {
                JSONArray jsonArray = response.getJSONArray("data");
                // An empty or missing "data" array is reported as a failure, and the cached list
                // is kept.
                if (jsonArray != null && jsonArray.length() > 0) {
                    int count = jsonArray.length();
                    String categoryKey = manager.getCategoryKey(categoryId);
                    // The first page replaces the cached list; any later page appends to it.
                    if (pageIndex == 0) {
                        manager.wallpapersByCategory.put(categoryKey, new ArrayList());
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WallpaperInfo info = WallpaperInfo.fromJson(jsonArray.getJSONObject(i));
                        if (info != null){
                            if(info.isChina){
                                // A device that is not in Chinese skips these entries entirely.
                                if(DimenUtils.isChinese(LauncherApplication.getInstance())){
                                    manager.addWallpaper(info,categoryKey);
                                }
                            }else{
                                manager.addWallpaper(info,categoryKey);
                            }
                        }
                    }
                    JSONObject meta = JsonUtils.optJSONObject(response, "meta", null);
                    // The token comes from meta.mixid and falls back to 0 when meta or the key is
                    // missing.
                    long pageToken = meta != null ? JsonUtils.optLong(meta, "mixid", 0L) : 0L;
                    if (callback != null)
                        callback.onResult(true, categoryId, count + pageIndex, pageToken);
                } else {
                    if (callback != null)
                        callback.onResult(false, categoryId, 0, 0L);
                }
            } catch (Exception e) {
                if (callback != null)
                    callback.onResult(false, categoryId, 0, 0L);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if(WallpaperConfig.debugMode){
            Log.v("WallpapperManager", "WallpapperManager onFailure : statusCode: " + statusCode);
        }
        if (callback != null)
            callback.onResult(false, categoryId, 0, 0L);
    }
}
