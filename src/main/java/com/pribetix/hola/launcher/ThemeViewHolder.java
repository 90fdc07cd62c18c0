/*
 * Caches a grid cell's preview image view, so recycled cells skip findViewById.
 */
package com.pribetix.hola.launcher;

import android.widget.ImageView;

class ThemeViewHolder {
	ImageView icon;
}
