/*
 * Runs on the UI thread after a failed wallpaper apply. It hides the shared static overlay layout
 * and the activity's loading spinner.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class ApplyFailRunnable implements Runnable {
    final SetWallpaperTask task;

    ApplyFailRunnable(SetWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallpaperImageShowActivity.fragmentLayout.setVisibility(View.INVISIBLE);
        this.task.activity.loadingProgressBar.setVisibility(View.INVISIBLE);
    }
}
