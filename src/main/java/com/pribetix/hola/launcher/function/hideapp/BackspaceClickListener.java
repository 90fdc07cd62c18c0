/*
 * Handles the backspace/cancel key of the PIN pad in SetPasswordFragment. With no digits typed it
 * acts as cancel; otherwise it drops digits. It then redraws the four PIN dots from typedDigits.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.R;

class BackspaceClickListener implements View.OnClickListener {

    final SetPasswordFragment fragment;

    BackspaceClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With empty input, an existing password (private_app_locked) makes this a cancel reported
        // through onPasswordCancelled; without one it reports onPasswordMatched.
        if (fragment.typedDigits.size() == 0) {
            fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
            if (fragment.prefs.getBoolean("private_app_locked", false)) {
                fragment.listener.onPasswordCancelled();
            } else {
                fragment.listener.onPasswordMatched();
            }
        } else if (fragment.typedDigits.size() == 1) {
            // Removing the only digit empties the input, so the key label goes back to cancel.
            fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
            fragment.typedDigits.clear();
        } else {
            fragment.typedDigits.remove(fragment.typedDigits.size() - 1);
        }
        // Dot i is filled only while i is below the digit count; for example, two digits fill dots
        // 0 and 1.
        for (int i = 0; i < 4; i++) {
            if (i < fragment.typedDigits.size() && fragment.typedDigits.size() > 0)
                fragment.pinImages[i].setImageResource(R.drawable.icon_password_circle_small_click);
            else
                fragment.pinImages[i].setImageResource(R.drawable.icon_password_circle_small_normal);
        }
    }
}
