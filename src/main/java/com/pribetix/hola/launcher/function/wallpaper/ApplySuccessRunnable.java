/*
 * Posted to the UI thread by SetWallpaperTask once the bitmap has been set. It hides the spinner
 * and the shared overlay, then shows a long success toast.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;

class ApplySuccessRunnable implements Runnable {
    final SetWallpaperTask task;

    ApplySuccessRunnable(SetWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.loadingProgressBar.setVisibility(View.INVISIBLE);
        WallpaperImageShowActivity.fragmentLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(this.task.activity, R.string.sucessful_apply_wallpaper, Toast.LENGTH_LONG).show();
    }
}
