package com.pribetix.hola.launcher.function.wallpaper;

import android.widget.AbsListView;

/**
 * Shows a shadow while scrolling forward and hides it when scrolling stops.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final WallpaperPageFragment fragment;

    GridScrollListener(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A value of 0 means SCROLL_STATE_IDLE; 8 means GONE.
        if(scrollState == 0) {
            this.fragment.shadowView.setVisibility(8);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastScrollY holds the first visible item of the last call; 0 means VISIBLE.
        if(firstVisibleItem > this.fragment.lastScrollY) {
            this.fragment.shadowView.setVisibility(0);
        }
        this.fragment.lastScrollY = firstVisibleItem;

    }
}
