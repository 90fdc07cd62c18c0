/*
 * Closes the change-icon screen when the attached view is clicked.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ChangeIconCloseListener implements View.OnClickListener {
    final ChangeIconActive activity;

    ChangeIconCloseListener(ChangeIconActive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
