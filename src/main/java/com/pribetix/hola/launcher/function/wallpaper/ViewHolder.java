/*
 * Holds the item view cached in a grid cell's tag.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import com.pribetix.hola.launcher.function.wallpaper.views.WallpaperItemView;

class ViewHolder {
	 WallpaperItemView itemView;
}
