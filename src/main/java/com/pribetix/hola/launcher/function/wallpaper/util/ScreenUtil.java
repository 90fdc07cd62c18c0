package com.pribetix.hola.launcher.function.wallpaper.util;

import android.content.Context;

/**
 * The screen's height; its width is DimenUtils.getScreenWidth.
 */
public class ScreenUtil {

	public static int getScreenHeight(Context context) {
		// In pixels for the current orientation, so it changes on rotation.
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
