/*
 * Describes a custom view placed in a theme layout, holding a component and a resource directory.
 * save writes one item row through the sink with itemType 4 and the shared fields from
 * buildValues.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

public class CustomViewItem extends ThemeItem {
	private String resourceDir;
	private String component;
	private boolean systemApp;

	public void setComponent(String component) {
		this.component = component;
	}

	public void setResourceDir(String resourceDir) {
		this.resourceDir = resourceDir;
	}
	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	@Override
	public String toString() {
		return "CustomViewTheme[ title:" + title + "icon:" + icon
				+ " component:" + component + " appId:" + appId + " type:"
				+ type + " resourceDir:" + resourceDir + "]";
	}

	@Override
	public void save(ItemSink sink, int screen, long container) {

		ContentValues values = buildValues(sink);
		values.put("itemType", 4);
		values.put("component", component);
		values.put("resourceDir", resourceDir);
		values.put("screen", screen);
		values.put("parent", container);

		// Type 1 is the item table that shortcuts, folders and groups also use. The returned id is
		// not kept because a custom view saves no children.
		sink.insert(values, 1);

	}

}
