/*
 * One launcher screen: collects the items the config loader reports and saves a screen row of type
 * 3, followed by each item. The row id and each item's screen number are screenId + 1, so screenId
 * 0 is stored as 1. The rank comes from the caller's position in the pack.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

import com.pribetix.hola.launcher.theme.ConfigLoadListener;

import java.util.ArrayList;

public class ScreenItem implements ConfigLoadListener {
	private ArrayList items = new ArrayList();
	private int screenId;
	private long appId = -1;
	private String background = "";

	@Override
	public void onConfigLoaded(ThemeItem item) {
		items.add(item);
	}

	public void setScreenId(int screenId) {
		this.screenId = screenId;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void save(ItemSink sink, int screen) {

		ContentValues values = new ContentValues();
		values.put("_id", screenId + 1);
		values.put("screenRank", screen);
		values.put("appId", appId);
		values.put("background", background);
		sink.insert(values, 3);

		for (int i = 0; i < items.size(); i++) {
			ThemeItem item = (ThemeItem) items.get(i);
			// Items placed directly on a screen have no parent row, so -1 is passed as the parent.
			item.save(sink, screenId + 1, -1L);
		}

	}
}
