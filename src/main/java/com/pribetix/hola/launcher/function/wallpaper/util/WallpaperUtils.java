package com.pribetix.hola.launcher.function.wallpaper.util;

import android.content.Context;

/**
 * Text sizes for small screens.
 */
public class WallpaperUtils {

	/**
	 * The size scaled by the screen's font density, e.g. 6.2 at a scaled density of 1.5 gives 9.3.
	 */
	public static float getTextSize(Context context, float size) {
		// The result is in pixels; pass it to setTextSize with TypedValue.COMPLEX_UNIT_PX.
		return size * context.getResources().getDisplayMetrics().scaledDensity;
	}
}
