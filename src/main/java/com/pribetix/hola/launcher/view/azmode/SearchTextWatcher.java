package com.pribetix.hola.launcher.view.azmode;

import android.text.Editable;
import android.text.TextWatcher;

import com.pribetix.hola.launcher.model.LauncherModel;

/**
 * Shows the apps whose titles hold the typed text, grouped as the whole list is; empty text
 * shows them all.
 */
class SearchTextWatcher implements TextWatcher {
    final SortAppsCustomizeView owner;

    SearchTextWatcher(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new adapter for every change, built from the full app list each time, so deleting text
        // brings apps back.
        owner.adapter = new AppListAdapter(owner,
                AppGrouper.groupByLetter(AppFilter.filterByText(s, LauncherModel.allApps)), owner.getContext());
        owner.appList.setAdapter(owner.adapter);
    }
}
