/*
 * Base class for items placed in a theme layout. It holds the fields every item kind shares and
 * builds the common row that subclasses extend in save. buildValues takes a fresh id from the sink
 * and copies the shared fields, including container, which parent items set before calling a
 * child's save.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

public abstract class ThemeItem {
	protected long appId = -1;
	protected String icon;
	protected String title;
	protected String titleColor;
	protected int type;
	protected int cellX;
	protected int cellY;
	/**
	 * A span of 1 makes an item cover a single cell unless the config sets a span.
	 */
	protected int spanX = 1;
	protected int spanY = 1;
	public String className;

	/**
	 * Defaults to -100. Pack, folder and group saves overwrite it with -101, -102 and -103 for
	 * their group and child items.
	 */
	public int container = -100;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCellX(int cellX) {
		this.cellX = cellX;
	}

	public void setCellY(int cellY) {
		this.cellY = cellY;
	}

	public void setSpanX(int spanX) {
		this.spanX = spanX;
	}

	public void setSpanY(int spanY) {
		this.spanY = spanY;
	}

	/**
	 * The base version writes nothing. Each concrete item kind overrides it to add its own columns
	 * and insert the row.
	 */
	public void save(ItemSink sink, int screen, long container) {

	}

	/**
	 * Every call draws a new id from the sink, so calling this twice for one item would use up two
	 * ids.
	 */
	protected ContentValues buildValues(ItemSink sink) {
		ContentValues values = new ContentValues();
		values.put("_id", sink.newId());
		values.put("title", title);
		values.put("icon", icon);
		values.put("titleColor", titleColor);
		values.put("type", type);
		values.put("appId", appId);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("className", className);
		values.put("container", container);
		return values;
	}
}
