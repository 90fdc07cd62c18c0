/*
 * Wraps a bitmap in a drawable that counts how many places display it, and recycles the bitmap
 * once that count and a cache count reach zero, but only after at least one display.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.pribetix.hola.launcher.function.wallpaper.WallpaperConfig;

public class RecyclingBitmapDrawable extends BitmapDrawable {

    // Whether this drawable has been displayed at least once
    private boolean hasBeenDisplayed;

    private int cacheRefCount = 0;

    private int displayRefCount = 0;

    /**
     * Each true call must be balanced by one false call; the counter changes under the lock, and
     * the recycle check takes the lock again afterwards.
     */
    public void setInUse(final boolean isInUse) {
        synchronized (this) {
            if (isInUse) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }

        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    /**
     * A drawable that was never displayed keeps its bitmap even at zero counts, so a newly made
     * one is not recycled before first use.
     */
    private synchronized void recycleIfUnused() {
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
                && hasValidBitmap()) {

            if (WallpaperConfig.debugMode) {
                Log.d("InBitmapDrawable", "No longer being used or cached so recycling. "
                        + toString());
            }

            getBitmap().recycle();
        }
    }

    /**
     * A recycled bitmap counts as invalid, so a second release does not recycle it again.
     */
    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
