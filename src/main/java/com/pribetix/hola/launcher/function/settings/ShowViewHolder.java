/*
 * Holds one show-type row's left icon, title and right image so the adapter refills recycled rows
 * without lookups.
 */
package com.pribetix.hola.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class ShowViewHolder {
    final SettingActivityAdapter adapter;
    ImageView leftImage;
    TextView title;
    ImageView rightImage;

    ShowViewHolder(SettingActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
