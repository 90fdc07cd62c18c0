/*
 * Submits the input field's text through a fresh SearchQueryListener on an Enter or Search key
 * press; other keys return false and pass through to the view.
 */
package com.pribetix.hola.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    /**
     * The key code argument is ignored; the code is read from the event instead.
     */
    public boolean onKey(View view, int i, KeyEvent event) {
        boolean flag;
        // Both down and up are consumed, but only the press submits.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                (new com.pribetix.hola.launcher.SearchQueryListener(this)).onQueryTextSubmit(activity.inputEdit.getEditableText().toString());
            }
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
