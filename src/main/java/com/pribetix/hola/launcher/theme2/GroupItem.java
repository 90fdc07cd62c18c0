/*
 * Group theme item with a grid and a background: save writes the group as itemType 1 and then
 * saves every child the config loader added. Unlike a folder, the children keep the group's screen
 * number. Each child gets container -103 and the group's row id as its parent.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

import com.pribetix.hola.launcher.theme.ConfigLoadListener;

import java.util.ArrayList;

public class GroupItem extends ThemeItem implements ConfigLoadListener {
	protected ArrayList children = new ArrayList();
	private String grid;
	private String background;

	public void setGrid(String grid) {
		this.grid = grid;
	}

	@Override
	public String toString() {
		return "GroupThemeItem[ title:" + title + " title_color:" + titleColor
				+ " icon:" + icon + "]";
	}

	@Override
	public void onConfigLoaded(ThemeItem item) {
		children.add(item);
	}

	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public void save(ItemSink sink, int screen, long container) {

		ContentValues values = buildValues(sink);
		values.put("itemType", 1);
		values.put("screen", screen);
		values.put("background", background);
		values.put("grid", grid);
		values.put("parent", container);

		// The id returned here becomes the parent of every child row written in the loop below.
		long id = sink.insert(values, 1);

		for (int i = 0; i < children.size(); i++) {
			ThemeItem item = (ThemeItem) children.get(i);
			item.container = -103;

			item.save(sink, screen, id);

		}

	}
}
