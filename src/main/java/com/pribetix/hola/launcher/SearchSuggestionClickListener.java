/*
 * Opens the URL stored in tagUrls at the clicked position and sends it through the activity's
 * handler. It then hides the button row, shows the shared progress dialog and hides the keyboard.
 */
package com.pribetix.hola.launcher;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestionClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void onItemClick(AdapterView parent, View view, int i, long l) {
        // The position must be within tagUrls, or the array access throws.
        String s = activity.tagUrls[i];
        activity.webView.loadUrl(s);
        // The URL travels as message.obj, so the text change is queued as a message rather than
        // set directly.
        Message message = new Message();
        message.obj = s;
        activity.handler.sendMessage(message);
        activity.searchButtonsLayout.setVisibility(View.GONE);
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.pleasewait));
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setCanceledOnTouchOutside(true);
        }
        activity.progressDialog.show();
        activity.toggleSoftInput(false);
    }
}
