/*
 * Moves the image pager one page forward and refreshes the arrow buttons.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    NextClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentItem = this.activity.imagePager.getCurrentItem();
        // Stops at the last index: with 5 items, a click on index 4 does nothing.
        if(currentItem < this.activity.imageItems.size() - 1) {
            this.activity.imagePager.setCurrentItem(currentItem + 1);
            this.activity.updateArrowVisibility(currentItem + 1);
        }

    }
}
