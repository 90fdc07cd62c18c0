/*
 * Click handler that switches PrivateAppActivity from the private-app layout back to the
 * select-app layout and empties its selectedToHide list.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {

    final PrivateAppActivity activity;

    ClearSelectionListener(PrivateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.privateAppLayout.setVisibility(View.GONE);
        activity.selectAppLayout.setVisibility(View.VISIBLE);
        activity.selectedToHide.clear();
    }
}
