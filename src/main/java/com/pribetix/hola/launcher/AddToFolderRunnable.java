package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.settings.LauncherSettings;

import java.util.ArrayList;

/**
 * Defers launcher.addItemsToFolder with the new items, the current items and the settings captured at
 * construction.
 */
class AddToFolderRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final ArrayList currentItems;
    final LauncherSettings settings;

    /**
     * currentList names the apps of the target folder; addItemsToFolder acts on the folder whose
     * item names equal it as a set, and does nothing when none match.
     */
    AddToFolderRunnable(Launcher device, ArrayList list, ArrayList currentList, LauncherSettings launcherSettings) {
        launcher = device;
        items = list;
        currentItems = currentList;
        settings = launcherSettings;
    }

    public void run() {
        launcher.addItemsToFolder(items, currentItems, settings);
    }
}
