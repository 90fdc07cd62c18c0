package com.pribetix.hola.launcher;

import java.util.HashMap;

/**
 * Defers launcher.applyMap with the given map until run.
 */
class ApplyMapRunnable implements Runnable {
    final Launcher launcher;
    final HashMap map;

    ApplyMapRunnable(Launcher device, HashMap values) {
        launcher = device;
        map = values;
    }

    public void run() {
        launcher.applyMap(map);
    }
}
