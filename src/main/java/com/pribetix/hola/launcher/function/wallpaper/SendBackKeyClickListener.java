/*
 * Acts like the Back key by starting a new BackKeyThread on each click, which then injects the key
 * event.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class SendBackKeyClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    SendBackKeyClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        (new BackKeyThread(this)).start();
    }
}
