/*
 * Implements LoadCallback so a list load can refresh a WallpaperPageFragment's grid directly
 * through the fragment's fields.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import java.util.ArrayList;

/**
 * Rebuilds the grid after a list load ends, whether it succeeded or not, and ends a pull-refresh.
 */
class ListLoadHandler implements LoadCallback {
    final WallpaperPageFragment fragment;

    ListLoadHandler(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, int categoryId, int page, long pageToken) {
        // On failure, page and pageToken keep their old values, but the grid is still rebuilt from
        // whatever loadList returns.
        if (success) {
            fragment.page = page;
            fragment.pageToken = pageToken;
        }
        ArrayList list = fragment.loadList();
        // hostActivity is preferred as the inflater context, with getActivity used as the fallback
        // when it is null.
        if (fragment.hostActivity != null)
            fragment.adapter = new WallpaperGridAdapter(fragment, fragment.hostActivity, list);
        else
            fragment.adapter = new WallpaperGridAdapter(fragment, fragment.getActivity(), list);

        fragment.gridView.setAdapter(fragment.adapter);
        fragment.gridView.setOnItemClickListener(new ListItemClickListener(this));
        fragment.pullRefreshLayout.refreshComplete();
    }
}
