/*
 * Opens the app-picking screen for a result under request code 1001, so the pick comes back to the
 * icon-changing screen's onActivityResult with that code.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;
import android.view.View;

class ChangeIconSelectClickListener implements View.OnClickListener {

    final ChangeIconActive active;

    ChangeIconSelectClickListener(ChangeIconActive active) {
        this.active = active;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(active, SelectAppMoudleActive.class);
        active.startActivityForResult(intent, 1001);
    }
}
