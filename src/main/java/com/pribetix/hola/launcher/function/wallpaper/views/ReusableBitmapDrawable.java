package com.pribetix.hola.launcher.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Reference-counted BitmapDrawable. Its bitmap is recycled after its first display once no display
 * or cache reference is left.
 */
public class ReusableBitmapDrawable extends BitmapDrawable {

  // Whether this drawable has been displayed at least once
  private boolean hasBeenDisplayed;

  private int cacheRefCount = 0;

  // Number of places currently displaying this drawable
  private int displayRefCount = 0;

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

  private synchronized void recycleIfUnused() {
    // The check against an already recycled bitmap prevents recycle() running twice.
    if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
        && hasValidBitmap()) {
      getBitmap().recycle();
    }
  }

  private synchronized boolean hasValidBitmap() {
    Bitmap bitmap = getBitmap();
    return bitmap != null && !bitmap.isRecycled();
  }

}
