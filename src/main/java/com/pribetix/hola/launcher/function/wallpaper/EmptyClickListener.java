/*
 * Click listener that does nothing; setting it still makes the view clickable, so it consumes
 * taps.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    EmptyClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
