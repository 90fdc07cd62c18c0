package com.pribetix.hola.launcher.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Decoded theme bitmaps keyed by "profile#path".
 */
public class BitmapCache extends HashMap<String, Bitmap> {
}
