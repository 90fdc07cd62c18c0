/*
 * Drives the pull-to-refresh gesture on a WallpaperPageFragment's grid. When a refresh begins with
 * the network up, it hands off to the fragment's scheduleRefresh; a completed list load later ends
 * the refresh through ListLoadHandler.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.utils.NetworkUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final WallpaperPageFragment fragment;

    PullRefreshHandler(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no network the refresh is ended at once through refreshComplete() so the header does not stay
        // stuck.
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
            fragment.pullRefreshLayout.refreshComplete();
        } else {
            fragment.scheduleRefresh();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library's default check, so a pull can start only when the content
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
