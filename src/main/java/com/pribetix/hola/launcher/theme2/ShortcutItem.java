/*
 * Shortcut theme item holding an intent string, a component, a background, a download URL and a
 * system-app flag. save writes one item row of itemType 3 into the same table that folders, groups
 * and custom views use. Its parent is whatever id the caller passes: a folder or group row id, or
 * -1 when the shortcut sits on a screen.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

public class ShortcutItem extends ThemeItem {

	private String intent;
	private String component;
	private boolean systemApp;
	private String background;
	private String downloadUrl;

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	/**
	 * @param intent
	 *            the intent to set
	 */
	public void setIntent(String intent) {
		this.intent = intent;
	}

	/**
	 * @param component
	 *            the component to set
	 */
	public void setComponent(String component) {
		this.component = component;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@Override
	public String toString() {
		return "ShortcutThemeItem[ title:" + title + " background:"
				+ background + " title_color:" + titleColor + " icon:" + icon
				+ " component:" + component + " intent:" + intent
				+ " isSystem:" + systemApp + " intent:" + intent + "]";
	}

	@Override
	public void save(ItemSink sink, int screen, long container) {

		ContentValues values = buildValues(sink);
		values.put("itemType", 3);
		values.put("screen", screen);
		values.put("background", background);
		values.put("intent", intent);
		values.put("component", component);
		// The boolean is stored as 1 or 0.
		values.put("isSystemApp", systemApp ? 1 : 0);
		values.put("downloadUrl", downloadUrl);
		values.put("parent", container);

		// The insert result is ignored because a shortcut has no children to link.
		sink.insert(values, 1);

	}

}
