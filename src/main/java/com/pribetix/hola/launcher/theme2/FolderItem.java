/*
 * Folder theme item: the config loader reports child items into it, then save writes the folder as
 * an item row of itemType 2 and saves each child under it. Each child row gets the folder's insert
 * result as its parent and container -102, and is always placed on screen 0.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

import com.pribetix.hola.launcher.theme.ConfigLoadListener;

import java.util.ArrayList;

public class FolderItem extends ThemeItem implements ConfigLoadListener {

	private String background;

	private ArrayList children = new ArrayList();

	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public String toString() {
		return "FolderThemeItem[ type:" + type + " title_color:" + titleColor
				+ " title:" + title + "]";
	}

	@Override
	public void onConfigLoaded(ThemeItem item) {
		children.add(item);
	}

	@Override
	public void save(ItemSink sink, int screen, long container) {

		ContentValues values = buildValues(sink);
		values.put("itemType", 2);
		values.put("screen", screen);
		values.put("background", background);
		values.put("parent", container);

		long id = sink.insert(values, 1);

		for (int i = 0; i < children.size(); i++) {

			ThemeItem item = (ThemeItem) children.get(i);
			// This must be set before the child's save, because buildValues copies container into
			// the child's row.
			item.container = -102;

			item.save(sink, 0, id);

		}

	}
}
