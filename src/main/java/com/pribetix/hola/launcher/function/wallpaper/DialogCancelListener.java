/*
 * Cancel listener for a dialog in the wallpaper viewer; cancelling does nothing beyond the
 * dialog's own dismissal.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final WallpaperImageShowActivity activity;

    DialogCancelListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
