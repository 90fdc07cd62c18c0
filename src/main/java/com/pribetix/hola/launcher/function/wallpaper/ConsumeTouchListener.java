/*
 * Touch listener that returns true for every event, so its view consumes touches instead of
 * passing them on.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final WallpaperImageShowActivity activity;

    ConsumeTouchListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
