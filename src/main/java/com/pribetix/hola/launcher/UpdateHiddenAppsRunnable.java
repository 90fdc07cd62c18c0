package com.pribetix.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.updateHiddenApps with the given map until run.
 */
class UpdateHiddenAppsRunnable implements Runnable {
    final Launcher launcher;
    final HashMap map;

    UpdateHiddenAppsRunnable(Launcher device, HashMap values) {
        launcher = device;
        map = values;
    }

    public void run() {
        launcher.updateHiddenApps(map);
    }
}
