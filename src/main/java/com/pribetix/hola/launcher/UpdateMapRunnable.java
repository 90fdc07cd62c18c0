package com.pribetix.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.updateMap with the given map until run.
 */
class UpdateMapRunnable implements Runnable {
    final Launcher launcher;
    final HashMap map;

    UpdateMapRunnable(Launcher device, HashMap values) {
        launcher = device;
        map = values;
    }

    public void run() {
        launcher.updateMap(map);
    }
}
