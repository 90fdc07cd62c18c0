package com.pribetix.hola.launcher.view;

import com.pribetix.hola.launcher.model.info.ItemInfo;

/**
 * A view of a home-screen item, with the item it shows.
 */
public interface LauncherItemView {
    /**
     * The item this view shows.
     */
    ItemInfo getmItemInfo();
}
