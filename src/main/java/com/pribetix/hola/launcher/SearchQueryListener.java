/*
 * Loads an encoded web search for a non-empty submitted query into the activity's WebView and
 * hides the keyboard; an empty query does nothing. Both callbacks return false, leaving default
 * handling in place.
 */
package com.pribetix.hola.launcher;

import android.widget.SearchView;

import com.pribetix.hola.launcher.utils.DimenUtils;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchKeyListener keyListener;

    SearchQueryListener(SearchKeyListener searchKeyListener) {
        keyListener = searchKeyListener;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!query.equals("")) {
            // If encoding throws, the load is skipped, but the keyboard still hides.
            try {
                keyListener.activity.webView.loadUrl((new StringBuilder()).append("https://www.google.com/search?q=").append(DimenUtils.urlEncode(query)).toString());
                keyListener.activity.stopButton.setEnabled(true);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            keyListener.activity.toggleSoftInput(false);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
