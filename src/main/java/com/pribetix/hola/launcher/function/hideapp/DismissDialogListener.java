/*
 * Click handler for the mode dialog's cancel button; it calls hide() on the activity's current
 * modeDialog instead of dismiss().
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
    final ShowModeDialogListener parent;

    DismissDialogListener(ShowModeDialogListener showmodeDialogListener) {
        parent = showmodeDialogListener;
    }

    @Override
    public void onClick(View v) {
        parent.activity.modeDialog.hide();
    }
}
