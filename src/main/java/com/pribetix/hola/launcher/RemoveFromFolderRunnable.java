package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.settings.LauncherSettings;

import java.util.ArrayList;

/**
 * Defers launcher.removeItemsFromFolder with the names, the current items, the settings captured at
 * construction and the page to keep.
 */
class RemoveFromFolderRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final ArrayList currentItems;
    final LauncherSettings settings;
    final int page;

    /**
     * The lists are kept by reference, so changes made to them before run are seen.
     */
    RemoveFromFolderRunnable(Launcher device, ArrayList list, ArrayList currentList, LauncherSettings launcherSettings, int i) {
        launcher = device;
        items = list;
        currentItems = currentList;
        settings = launcherSettings;
        page = i;
    }

    public void run() {
        launcher.removeItemsFromFolder(items, currentItems, settings, page);
    }
}
