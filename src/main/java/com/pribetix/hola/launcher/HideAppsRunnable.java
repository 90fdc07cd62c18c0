package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.hideApps with the given list until run.
 */
class HideAppsRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList list;

    /**
     * The list holds "package#class" names as made by Launcher.nameOf.
     */
    HideAppsRunnable(Launcher device, ArrayList items) {
        launcher = device;
        list = items;
    }

    public void run() {
        launcher.hideApps(list);
    }
}
