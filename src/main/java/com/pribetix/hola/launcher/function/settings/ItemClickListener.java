/*
 * Forwards a list tap to the SettingItem at the tapped position in the list this listener was
 * built with, and that item decides what the tap does.
 */
package com.pribetix.hola.launcher.function.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    final ArrayList items;
    ItemClickListener(SettingActivity activity,  ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    ((SettingItem)items.get(position)).onItemClick(view);
    }
}
