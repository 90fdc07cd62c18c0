/*
 * Opens the search input when the search button is tapped, by calling the owner's showSearch.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SortAppsCustomizeView owner;

    SearchButtonClickListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void onClick(View v) {
        owner.showSearch();
    }
}
