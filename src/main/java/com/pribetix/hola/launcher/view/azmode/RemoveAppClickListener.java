/*
 * A popup button tied to one app entry; on a tap it sends the user to the system uninstall screen,
 * reaching the popup and context through the owner of the long-click listener that made it.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;

class RemoveAppClickListener implements View.OnClickListener {
    final AppLongClickListener parent;
    final AppEntry app;

    RemoveAppClickListener(AppLongClickListener appLongClickListener, AppEntry app) {
        this.parent = appLongClickListener;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup, then asks the system to uninstall the entry's package.
        parent.owner.dismissPopup();
        // The package name comes from the component of the entry's launch intent and is wrapped as
        // a package: URI for ACTION_DELETE.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", app.getIntent()
                .getComponent().getPackageName(), null));
        parent.owner.getContext().startActivity(intent);
    }
}
