/*
 * Keeps the side bar's highlighted letters in step with the list. On each scroll it gathers the
 * distinct index letters of the visible rows, in the order they appear, and hands them to the
 * SideBar.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

class AppListScrollListener implements AbsListView.OnScrollListener {
    final SortAppsCustomizeView owner;

    AppListScrollListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Skipped when the adapter is missing or empty, so the side bar keeps its previous
        // highlight.
        if (owner.adapter != null && owner.adapter.getCount() != 0) {
            List visibleChar = new ArrayList();
            for (int i = firstVisibleItem; i < firstVisibleItem
                    + visibleItemCount; i++) {
                Character c = owner.adapter.getLetterAt(i);
                if (!visibleChar.contains(c)) {
                    visibleChar.add(c);
                }
            }
            if (owner.sideBar != null) {
                owner.sideBar.setVisibleChar(visibleChar);
            }
        }
    }
}
