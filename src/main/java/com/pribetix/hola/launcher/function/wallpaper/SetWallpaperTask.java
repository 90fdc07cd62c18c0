/*
 * Decodes an image file at the screen's width and height, sets it as the system wallpaper, and
 * reports the outcome to the activity. The result is posted through runOnUiThread to
 * ApplySuccessRunnable or ApplyFailRunnable, and both of them clear the progress UI.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.pribetix.hola.launcher.function.wallpaper.util.BitmapDecoder;
import com.pribetix.hola.launcher.function.wallpaper.util.ScreenUtil;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.io.File;
import java.io.IOException;

class SetWallpaperTask implements Runnable {
    final WallpaperImageShowActivity activity;
    final File file;

    SetWallpaperTask(WallpaperImageShowActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        // The screen width and height are passed to the decoder as the target size.
        int width = DimenUtils.getScreenWidth(this.activity);
        int height = ScreenUtil.getScreenHeight(this.activity);
        Bitmap bitmap = null;

        try {
            bitmap = BitmapDecoder.decodeFile(this.file.getAbsolutePath(), width, height);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();

            // retry once after freeing memory
            try {
                bitmap = BitmapDecoder.decodeFile(this.file.getAbsolutePath(), width, height);
            } catch (OutOfMemoryError e1) {
                // A second failure leaves bitmap null, which sends the task to the failure path
                // below.
                ;
            }
        }

        // When decoding failed, the failure runnable hides the progress UI.
        if(bitmap == null) {
            this.activity.runOnUiThread(new ApplyFailRunnable(this));
        } else {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);

            try {
                wallpaperManager.setBitmap(bitmap);
                this.activity.runOnUiThread(new ApplySuccessRunnable(this));
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from setBitmap also ends in the failure runnable.
                this.activity.runOnUiThread(new ApplyFailRunnable(this));
            } finally {
                // The finally block recycles the bitmap on both outcomes, freeing its pixel memory
                // without waiting for garbage collection.
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            }
        }

    }
}
