/*
 * Finishes the SetDefaultLauncherActivity on any click of the view it is set on, without checking
 * which view was clicked.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    CloseClickListener(SetDefaultLauncherActivity setDefaultLauncherActivity) {
        activity = setDefaultLauncherActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
