/*
 * Handles the popup's app-info row. It closes the popup, then opens the system application details
 * settings screen for the entry's package, passed as a package URI taken from the entry's launch
 * intent component.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;

class AppDetailsClickListener implements View.OnClickListener {
    final AppLongClickListener parent;
    final AppEntry app;

    AppDetailsClickListener(AppLongClickListener appLongClickListener, AppEntry app) {
        this.parent = appLongClickListener;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        parent.owner.dismissPopup();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Needs the entry's intent to name an explicit component.
        intent.setData(Uri.fromParts("package", app.getIntent()
                .getComponent().getPackageName(), null));
        parent.owner.getContext().startActivity(intent);
    }
}
