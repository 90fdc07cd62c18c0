/*
 * Click handler for the pattern-lock choice. It saves lockstate true and lockmodel PATTERNLOCK,
 * sets the static lockState and lockType 1, and marks only the pattern icon selected.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.R;

class PatternModeListener implements android.view.View.OnClickListener {
    final ShowModeDialogListener parent;

    PatternModeListener(ShowModeDialogListener showmodeDialogListener) {
        parent = showmodeDialogListener;
    }

    @Override
    public void onClick(View v) {
        String pattern = parent.activity.prefs.getString("private_app_patternpassword", "");
        // With no stored pattern, the dialog is dismissed and the pattern layout is shown for
        // drawing one; the mode is saved as pattern lock either way.
        if (pattern.equals("")) {
            parent.activity.modeDialog.dismiss();
            parent.activity.patternLayout.setVisibility(View.VISIBLE);
        }
        parent.activity.prefs.edit().putBoolean("private_app_lockstate", true).apply();
        parent.activity.prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
        PrivateAppActivity.lockState = true;
        PrivateAppActivity.lockType = 1;
        parent.activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
        parent.activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
        parent.activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
    }
}
