/*
 * Keeps the search screen's controls in step with WebView loading. The stop button is enabled
 * while a page loads and disabled when it finishes, and the nav buttons update at both points. The
 * progress dialog hides when a page finishes or an error arrives.
 */
package com.pribetix.hola.launcher;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
    final SearchActivity activity;

    SearchWebViewClient(SearchActivity searchActivity) {
        super();
        activity = searchActivity;
    }

    /**
     * Returning false lets the WebView load every link itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        return false;
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        activity.stopButton.setEnabled(true);
        activity.updateNavButtons();
    }

    public void onPageFinished(WebView view, String s) {
        activity.stopButton.setEnabled(false);
        activity.updateNavButtons();
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
    }

    public void onReceivedError(WebView webview, int i, String s, String s1) {
        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }
        super.onReceivedError(webview, i, s, s1);
    }
}
