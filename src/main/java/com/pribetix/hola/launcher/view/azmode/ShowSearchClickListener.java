/*
 * Opens the search input when the search area itself is tapped; this is the same action as the
 * search button.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
    final SortAppsCustomizeView owner;

    ShowSearchClickListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void onClick(View v) {
        owner.showSearch();
    }
}
