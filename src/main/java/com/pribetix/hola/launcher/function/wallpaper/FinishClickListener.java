/*
 * Click listener that closes the wallpaper activity it holds; it is attached to that activity's
 * cancel button.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final WallpaperActivity activity;

    FinishClickListener(WallpaperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
