/*
 * Keeps the page counter and the arrow buttons in step with the pager; only page selection is
 * handled, and scroll events are ignored.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperImageShowActivity activity;

    PageChangeListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(this.activity.wallpaperItems != null) {
            // Position is zero-based, so the third of 10 pages shows 3/10. The counter is skipped
            // while wallpaperItems is null.
            this.activity.pageNumber.setText(position + 1 + "/" + this.activity.wallpaperItems.size());
        }

        this.activity.updateArrowVisibility(position);
    }
}
