package com.pribetix.hola.launcher.function.wallpaper.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image loader's display options: thumbnails kept in memory and on disk, and full pictures
 * kept on disk, where saving and setting the wallpaper find them.
 */
public class DisplayOptions {

	/**
	 * RGB_565 takes half the memory of ARGB_8888 but has no transparency.
	 */
	public static DisplayImageOptions defaultOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Not cached in memory, so large pictures do not fill the memory cache; EXACTLY scales them to
	 * the target size.
	 */
	public static DisplayImageOptions getImageOptions() {
		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
