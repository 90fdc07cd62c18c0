/*
 * Gives the touched view focus on a press or release if it lacks focus, and always returns false
 * so the view still handles the touch itself.
 */
package com.pribetix.hola.launcher;

import android.view.MotionEvent;
import android.view.View;

class SearchFocusTouchListener implements android.view.View.OnTouchListener {
    final SearchActivity activity;

    SearchFocusTouchListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                // Checking first avoids a redundant focus request.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
