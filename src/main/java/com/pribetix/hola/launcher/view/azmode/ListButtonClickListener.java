/*
 * Forwards a list-button tap to the owner's SortAppsListener, so setListener must have been called
 * before the button is tapped.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.view.View;

class ListButtonClickListener implements View.OnClickListener {
    final SortAppsCustomizeView owner;

    ListButtonClickListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSelect();
    }
}
