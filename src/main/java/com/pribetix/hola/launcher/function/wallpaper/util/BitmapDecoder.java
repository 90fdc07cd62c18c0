package com.pribetix.hola.launcher.function.wallpaper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file sampled down to about the size it is shown at.
 */
public class BitmapDecoder {

	/**
	 * Halves the sample size while the image stays at least width x height, e.g. 2160x3840 for
	 * 540x960 decodes at a quarter. Null when the file is no image.
	 */
	public static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass reads only the size and allocates no pixels.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Both sides must stay at or above the target, so the decoded image never falls below it
		// in either dimension; the sample size stays a power of two.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
