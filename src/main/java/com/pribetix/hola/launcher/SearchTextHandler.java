/*
 * Puts the String carried in message.obj into the activity's input field; a message whose obj is
 * not a String throws ClassCastException.
 */
package com.pribetix.hola.launcher;

import android.os.Handler;
import android.os.Message;

class SearchTextHandler extends Handler {
    final SearchActivity activity;

    SearchTextHandler(SearchActivity searchActivity) {
        super();
        activity = searchActivity;
    }

    public void handleMessage(Message message) {
        String s = (String) message.obj;
        activity.inputEdit.setText(s);
    }
}
