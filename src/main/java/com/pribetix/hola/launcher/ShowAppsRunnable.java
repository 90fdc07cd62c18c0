package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.showApps with the given list until run.
 */
class ShowAppsRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList list;

    /**
     * The list is held by reference, so changes made before run are seen.
     */
    ShowAppsRunnable(Launcher device, ArrayList items) {
        launcher = device;
        list = items;
    }

    public void run() {
        launcher.showApps(list);
    }
}
