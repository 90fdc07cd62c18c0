package com.pribetix.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.applyHiddenApps with the given map until run.
 */
class ApplyHiddenAppsRunnable implements Runnable {
    final Launcher launcher;
    final HashMap map;

    /**
     * The map holds lists under "hideListKey" and "showAgainListKey"; either may be absent.
     */
    ApplyHiddenAppsRunnable(Launcher device, HashMap values) {
        launcher = device;
        map = values;
    }

    public void run() {
        launcher.applyHiddenApps(map);
    }
}
