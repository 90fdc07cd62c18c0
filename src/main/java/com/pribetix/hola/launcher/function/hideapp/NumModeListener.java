/*
 * Click handler for the number-lock choice. It saves lockstate true and lockmodel NUMLOCK, sets
 * the static lockState and lockType 2, and marks only the number icon selected.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.R;

class NumModeListener implements android.view.View.OnClickListener {
    final ShowModeDialogListener parent;

    NumModeListener(ShowModeDialogListener modeDialogListener) {
        parent = modeDialogListener;
    }

    @Override
    public void onClick(View v) {
        String password = parent.activity.prefs.getString("private_app_password", "");
        // If no PIN is stored (getString returns its default), the dialog is dismissed and the
        // set-password layout is shown so one can be entered. The preference writes below run in
        // either case.
        if (password.equals("")) {
            parent.activity.modeDialog.dismiss();
            parent.activity.setPasswordLayout.setVisibility(View.VISIBLE);
            parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
            parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
        }
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
        parent.activity.prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
        PrivateAppActivity.lockState = true;
        PrivateAppActivity.lockType = 2;
        parent.activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
    }
}
