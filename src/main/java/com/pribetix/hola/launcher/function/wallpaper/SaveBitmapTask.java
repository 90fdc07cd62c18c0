/*
 * Saves a downloaded bitmap on a worker thread, passes the new file's path to ImageSaver.scanFile,
 * and then reports back on the UI thread.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.graphics.Bitmap;

import com.pribetix.hola.launcher.function.wallpaper.util.ImageSaver;

import java.io.File;

class SaveBitmapTask implements Runnable {
    final ImageLoadListener listener;
    final Bitmap bitmap;

    SaveBitmapTask(ImageLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = ImageSaver.saveBitmap(this.bitmap);
        if(file != null) {
            ImageSaver.scanFile(file.getAbsolutePath(), this.listener.activity);
        }

        // This is posted even when saving returned null; the runnable gets the null file and
        // decides what to show.
        this.listener.activity.runOnUiThread(new SaveSuccessRunnable(this, file));
    }
}
