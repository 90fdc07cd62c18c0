/*
 * Holds one activity-type row's left icon, title and right icon so the adapter refills recycled
 * rows without view lookups.
 */
package com.pribetix.hola.launcher.function.settings;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
    final SettingActivityAdapter adapter;
    ImageView leftImage;
    TextView title;
    ImageView rightImage;

    ActivityViewHolder(SettingActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
