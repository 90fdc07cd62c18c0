/*
 * A process-wide cache and loader for online wallpaper data. Categories and per-category wallpaper
 * lists are fetched over HTTP through HttpClients. The response handlers write parsed results
 * straight into the public fields here, then report through callbacks. Wallpaper lists are stored
 * in a map keyed by getCategoryKey, so readers and writers must build keys the same way.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import com.pribetix.hola.launcher.function.wallpaper.util.DeviceUtils;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.utils.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineWallpaperManager {

	private OnlineWallpaperManager() {
		recentItems = new ArrayList();
		categories = new ArrayList();
		wallpapersByCategory = new HashMap();
	}

	private static OnlineWallpaperManager instance = null;

	/**
	 * The instance is created lazily on the first call and shared by every later caller.
	 */
	public static OnlineWallpaperManager getInstance() {
		if (instance == null) {
			synchronized (OnlineWallpaperManager.class) {
				if (instance == null) {
					instance = new OnlineWallpaperManager();
				}
			}
		}

		return instance;
	}

	public ArrayList categories;
	public HashMap wallpapersByCategory;
	public ArrayList recentItems;

	public ArrayList getCategories() {
		return categories;
	}

	/**
	 * For example, categoryId 5 gives the key "cate_5".
	 */
	public String getCategoryKey(int categoryId) {
		return String.format("cate_%d", categoryId);
	}

	public ArrayList getWallpapers(int categoryId) {
		String key = getCategoryKey(categoryId);
		// Returns null for a category that has never loaded any entries.
		return (ArrayList) wallpapersByCategory.get(key);
	}

	/**
	 * The country code CN selects the alternate host. Outside debug mode a "cdn." prefix is added,
	 * and ServerSetting.url then post-processes the full address.
	 */
	public static String getCategoryUrl() {
		String host = "dl.fotoable.net";
		if (DeviceUtils.getCountry().equalsIgnoreCase("CN")) {
            host = "dl.fotoable.com";
        }
        if(!WallpaperConfig.debugMode){
            host = "cdn." + host;
        }
        return ServerSetting.url(String.format(
                "https://%s/locker/wallpaper/cates/wallpapercates.json", host));
	}

	public static String getWallpaperListUrl(int categoryId) {
		String host = "dl.fotoable.net";
		if (DeviceUtils.getCountry().equalsIgnoreCase("CN")) {
            host = "dl.fotoable.com";
		}
        if(!WallpaperConfig.debugMode){
            host = "cdn." + host;
        }
        return ServerSetting.url(String
                .format("https://%s/locker/wallpaper/wallpaperlist%d.json", host, categoryId));
	}

	public void loadCategories(final CategoryCallback callback) {
		AsyncHttpClient client = HttpClients.getClient();

		String url = getCategoryUrl();

		client.get(url, null, new CategoryResponseHandler(this, callback));

	}

	/**
	 * Fetches the category's whole list file. pageIndex is passed to the handler, which uses it to
	 * decide whether to replace the cached list or append to it.
	 */
	public void loadWallpapers(final int categoryId, final int pageIndex,
			int count, long pageToken, final LoadCallback callback) {
		AsyncHttpClient client = HttpClients.getClient();

		String url = getWallpaperListUrl(categoryId);
		client.get(url, null, new WallpaperListResponseHandler(this, categoryId, pageIndex, callback));
	}

	/**
	 * Creates the category's list on first use. Null arguments are ignored, and duplicates are not
	 * checked.
	 */
	final void addWallpaper(WallpaperInfo wallpaperInfo, String categoryKey) {
		if (wallpaperInfo == null || categoryKey == null)
			return;
		ArrayList items = (ArrayList) this.wallpapersByCategory
				.get(categoryKey);
		if (items == null) {
			items = new ArrayList();
			this.wallpapersByCategory.put(categoryKey, items);
		}
		items.add(wallpaperInfo);
	}
	

}
