/*
 * Runnable that sets a bitmap as the system wallpaper through the WallpaperManager of the picker's
 * application context, then recycles the bitmap. A null bitmap does nothing.
 */
package com.pribetix.hola.launcher.widget;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.pribetix.hola.launcher.function.wallpaper.WallpaperActivity;

import java.io.IOException;

class WallPaperSetter implements Runnable {
    final Bitmap bitmap;
    final WallpaperActivity picker;

    WallPaperSetter(WallpaperActivity picker, Bitmap bitmap)
    {
        this.picker = picker;
        this.bitmap = bitmap;
    }

    public void run()
    {
        if(bitmap != null)
        {
            WallpaperManager wallpapermanager = WallpaperManager.getInstance(picker.getApplicationContext());
            try
            {
                wallpapermanager.setBitmap(bitmap);
            }
            catch(IOException ioexception)
            {
                // A failed set is only printed, so the caller gets no signal.
                ioexception.printStackTrace();
            }
            finally
            {
                // Recycling in finally frees the bitmap whether or not the set succeeded, so it
                // cannot be used after this runs.
                if(bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }
}
