package com.pribetix.hola.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public boolean onKey(View view, int i, KeyEvent event) {
        boolean flag;
        // 66 is KEYCODE_ENTER and 84 is KEYCODE_SEARCH. The check does not look at the key action,
        // so both down and up submit.
        if (event.getKeyCode() == 66 || event.getKeyCode() == 84) {
            (new com.pribetix.hola.launcher.SearchQueryListener(this)).onQueryTextSubmit(activity.inputEdit.getEditableText().toString());
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
