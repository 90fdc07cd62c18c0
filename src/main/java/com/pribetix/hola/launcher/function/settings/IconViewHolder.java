/*
 * Caches an icon row's FrameLayout, whose background the adapter sets to the item's icon.
 */
package com.pribetix.hola.launcher.function.settings;

import android.widget.FrameLayout;

class IconViewHolder {
    final SettingActivityAdapter adapter;
    FrameLayout background;

    IconViewHolder(SettingActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
