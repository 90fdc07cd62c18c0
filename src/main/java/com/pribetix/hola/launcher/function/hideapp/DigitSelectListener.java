/*
 * Handles taps on the PIN pad grid for SetPasswordFragment, collects digits in typedDigits and
 * acts once four are held. When a password already exists (private_app_locked), the four digits
 * are joined into a string and compared with fragment.password: a match reports onPasswordMatched,
 * and a miss clears the input and shows an error. Otherwise it runs a two-entry setup: the first
 * four digits are copied to firstEntryDigits, and a second entry must match them before the
 * password is stored and onPasswordSaved fires. The four pinImages dots are redrawn after each
 * change.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;

class DigitSelectListener implements android.widget.AdapterView.OnItemClickListener {

    final SetPasswordFragment fragment;

    DigitSelectListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The blank cell of the pad holds no digit.
        if (view.getTag() == null) {
            return;
        }
        fragment.cancelDeleteText.setText(R.string.foto_set_password_delete);
        // Each digit cell carries its value as an Integer tag.
        int result = ((Integer) view.getTag()).intValue();
        if (fragment.typedDigits.size() < 5) {
            fragment.typedDigits.add(Integer.valueOf(result));
            // Dots fill up to the count typed; for example, after the third digit dots 0 to 2 are
            // filled and dot 3 is normal.
            for (int i = 0; i < 4; i++)
                if (i < fragment.typedDigits.size() && fragment.typedDigits.size() > 0)
                    fragment.pinImages[i].setImageResource(R.drawable.icon_password_circle_small_click);
                else
                    fragment.pinImages[i].setImageResource(R.drawable.icon_password_circle_small_normal);

        }
        // At exactly four digits, all dots are drawn filled before the entry is checked.
        if (fragment.typedDigits.size() == 4) {
            for (int i = 0; i < 4; i++)
                fragment.pinImages[i].setImageResource(R.drawable.icon_password_circle_small_click);

            if (fragment.prefs.getBoolean("private_app_locked", false)) {
                // Digits are concatenated in order; for example, 1, 0, 7, 3 gives "1073", which
                // must equal fragment.password exactly.
                String verifyPassword = new StringBuilder(String.valueOf(fragment.typedDigits.get(0)))
                        .append(String.valueOf(fragment.typedDigits.get(1)))
                        .append(String.valueOf(fragment.typedDigits.get(2)))
                        .append(String.valueOf(fragment.typedDigits.get(3))).toString();
                if (verifyPassword.equals(fragment.password)) {
                    fragment.listener.onPasswordMatched();
                } else {
                    // A wrong PIN resets the input, so the next tap starts a new attempt.
                    fragment.typedDigits.clear();
                    for (int j = 0; j < 4; j++)
                        fragment.pinImages[j].setImageResource(R.drawable.icon_password_circle_small_normal);

                    fragment.hintText.setText(R.string.foto_set_password_try_again);
                    fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
                    Toast.makeText(fragment.getActivity(), R.string.foto_set_password_input_error, Toast.LENGTH_LONG).show();
                }
            } else if (fragment.firstEntryDigits.size() != 4) {
                // First setup pass: the four digits are copied aside and the input is cleared so
                // the user types them again.
                for (int j = 0; j < 4; j++)
                    fragment.firstEntryDigits.add(fragment.typedDigits.get(j));

                fragment.typedDigits.clear();
                for (int j = 0; j < 4; j++)
                    fragment.pinImages[j].setImageResource(R.drawable.icon_password_circle_small_normal);

                fragment.hintText.setText(R.string.foto_set_password_again);
                fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
            } else {
                // Second pass: both entries are joined the same way and compared as strings.
                String pwd = new StringBuilder(String.valueOf(fragment.firstEntryDigits.get(0)))
                        .append(String.valueOf(fragment.firstEntryDigits.get(1)))
                        .append(String.valueOf(fragment.firstEntryDigits.get(2)))
                        .append(String.valueOf(fragment.firstEntryDigits.get(3))).toString();
                String verifyPassword = new StringBuilder(String.valueOf(fragment.typedDigits.get(0)))
                        .append(String.valueOf(fragment.typedDigits.get(1)))
                        .append(String.valueOf(fragment.typedDigits.get(2)))
                        .append(String.valueOf(fragment.typedDigits.get(3))).toString();
                if (pwd.equals(verifyPassword)) {
                    // Each value goes through its own editor; apply() updates the in-memory
                    // preferences at once and writes to disk in the background.
                    fragment.prefs.edit().putString("private_app_password", pwd).apply();
                    fragment.prefs.edit().putBoolean("private_app_locked", true).apply();
                    fragment.listener.onPasswordSaved();
                } else {
                    // A mismatch discards both entries, so setup restarts from the first entry.
                    fragment.firstEntryDigits.clear();
                    fragment.typedDigits.clear();
                    Toast.makeText(fragment.getActivity(), R.string.foto_set_password_two_different, Toast.LENGTH_LONG).show();
                    fragment.hintText.setText(R.string.foto_set_password);
                    fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
                    for (int j = 0; j < 4; j++)
                        fragment.pinImages[j].setImageResource(R.drawable.icon_password_circle_small_normal);

                }
            }
        }
    }
}
