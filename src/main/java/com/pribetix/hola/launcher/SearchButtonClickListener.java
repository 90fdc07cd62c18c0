/*
 * Handles clicks for the search screen's buttons by view id. The clear button empties the input,
 * and the search button loads a web search for the input text into the WebView. Any other id does
 * nothing.
 */
package com.pribetix.hola.launcher;

import android.app.ProgressDialog;
import android.view.View;

import com.pribetix.hola.launcher.utils.DimenUtils;

import java.io.UnsupportedEncodingException;

class SearchButtonClickListener implements android.view.View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.foto_search_iv_clear:
                activity.inputEdit.setText("");
                break;
            case R.id.foto_search_margin:
                try {
                    // The query is URL-encoded first; if encoding throws, the page load and the
                    // stop-button enabling are skipped, but the keyboard, layout and dialog steps
                    // still run.
                    activity.webView.loadUrl((new StringBuilder()).append("https://www.google.com/search?q=").append(DimenUtils.urlEncode(activity.inputEdit.getText().toString())).toString());
                    activity.stopButton.setEnabled(true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                activity.toggleSoftInput(false);
                activity.searchButtonsLayout.setVisibility(View.GONE);
                // The progress dialog is built once and reused on later searches;
                // SearchWebViewClient hides it when the page finishes or fails.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.pleasewait));
                    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    activity.progressDialog.setCanceledOnTouchOutside(true);
                }
                activity.progressDialog.show();
                break;
        }
    }
}
