/*
 * Stops the WebView's current load on any click; SearchWebViewClient disables the stop button once
 * a page finishes.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class StopLoadingClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    StopLoadingClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void onClick(View view) {
        activity.webView.stopLoading();
    }
}
