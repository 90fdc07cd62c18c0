/*
 * On any dialog button, applies the stored name to the launcher's content view together with the
 * shared LauncherSettings instance.
 */
package com.pribetix.hola.launcher;

import android.content.DialogInterface;

import com.pribetix.hola.launcher.settings.LauncherSettings;

class DialogApplyClickListener implements android.content.DialogInterface.OnClickListener {
    final String name;
    final Launcher launcher;

    DialogApplyClickListener(Launcher launcher, String s) {
        this.launcher = launcher;
        name = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        LauncherSettings lm = LauncherSettings.getInstance();
        launcher.contentView.apply(name, lm);
    }
}
