package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.settings.LauncherSettings;

import java.util.ArrayList;

/**
 * Like BindItemsListRunnable, but also passes a page number to launcher.bindItemsWithPage.
 */
class BindItemsWithPageRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final ArrayList currentItems;
    final LauncherSettings settings;
    final int page;

    BindItemsWithPageRunnable(Launcher device, ArrayList list, ArrayList currentList, LauncherSettings launcherSettings, int i) {
        launcher = device;
        items = list;
        currentItems = currentList;
        settings = launcherSettings;
        page = i;
    }

    public void run() {
        launcher.bindItemsWithPage(items, currentItems, settings, page);
    }
}
