/*
 * Shows the fragment's shadow view while the grid scrolls down and hides it once scrolling stops.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final WallpaperPageFragment fragment;

    GridScrollListener(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE) {
            this.fragment.shadowView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a larger first index, e.g. from 4 to 5, shows the shadow. Scrolling back leaves the
        // shadow as it is until the idle state, and the stored index is updated on every callback.
        if(firstVisibleItem > this.fragment.lastFirstVisibleItem) {
            this.fragment.shadowView.setVisibility(View.VISIBLE);
        }
        this.fragment.lastFirstVisibleItem = firstVisibleItem;

    }
}
