/*
 * Moves the image pager one page back and refreshes the arrow buttons.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    PreviousClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentItem = this.activity.imagePager.getCurrentItem();
        // Index 0 is the first page, so a click there does nothing.
        if(currentItem > 0) {
            this.activity.imagePager.setCurrentItem(currentItem - 1);
            this.activity.updateArrowVisibility(currentItem - 1);
        }

    }
}
