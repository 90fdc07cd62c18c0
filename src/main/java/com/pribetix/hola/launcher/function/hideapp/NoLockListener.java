/*
 * Click handler for the no-lock choice in the mode dialog. It clears the static lockState, saves
 * private_app_lockstate as false, marks the no-lock icon selected and closes the pattern and
 * number icons. The stored password and lock model are not touched here.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.R;

class NoLockListener implements android.view.View.OnClickListener {
    final ShowModeDialogListener parent;

    NoLockListener(ShowModeDialogListener showmodeDialogListener) {
        parent = showmodeDialogListener;
    }

    @Override
    public void onClick(View v) {
        PrivateAppActivity.lockState = false;
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", false).apply();
        parent.activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
        parent.activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
    }
}
