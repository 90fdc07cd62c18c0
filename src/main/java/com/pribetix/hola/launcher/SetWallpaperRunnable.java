/*
 * Sets the captured bitmap as the system wallpaper and recycles it afterwards, whether or not
 * setBitmap threw, so the bitmap cannot be drawn after run; a null bitmap does nothing.
 */
package com.pribetix.hola.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

class SetWallpaperRunnable implements Runnable {
    final Launcher launcher;
    final Bitmap bitmap;

    SetWallpaperRunnable(final Launcher device, final Bitmap bitmap) {
        this.launcher = device;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            WallpaperManager wallManager = WallpaperManager.getInstance(this.launcher);
            try {
                wallManager.setBitmap(this.bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The isRecycled check avoids recycling the bitmap twice.
                if (null != this.bitmap && !this.bitmap.isRecycled()) {
                    this.bitmap.recycle();
                }
            }
        }
    }
}
