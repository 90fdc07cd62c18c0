/*
 * Removes a stored view from the launcher when any button of the dialog is pressed.
 */
package com.pribetix.hola.launcher;

import android.content.DialogInterface;
import android.view.View;

class DialogRemoveViewClickListener implements android.content.DialogInterface.OnClickListener {
    final Launcher launcher;
    final View view;

    DialogRemoveViewClickListener(Launcher launcher, View view1) {
        this.launcher = launcher;
        view = view1;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Goes through Launcher's static removeItem, passing the launcher explicitly.
        Launcher.removeItem(launcher, view);
    }
}
