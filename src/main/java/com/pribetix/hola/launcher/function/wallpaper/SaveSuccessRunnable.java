/*
 * Runs on the UI thread after a background bitmap save. It shows a short success toast only when a
 * saved file was passed in, and a null file shows nothing.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.widget.Toast;

import com.pribetix.hola.launcher.R;

import java.io.File;

class SaveSuccessRunnable implements Runnable {
    final File file;
    final SaveBitmapTask task;

    SaveSuccessRunnable(SaveBitmapTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if(this.file != null) {
            Toast.makeText(this.task.listener.activity, this.task.listener.activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        }

    }
}
