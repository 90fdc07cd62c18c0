package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

public interface ItemSink {
	/**
	 * Returns the next row id used by buildValues.
	 */
	public abstract long newId();

	// Stores the values in the table selected by type; the result is used as the parent id of child items.
	public abstract long insert(ContentValues values, int type);
}
