/*
 * Closes the About screen when the view this listener is attached to is clicked.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class AboutActivityCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutActivityCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
