/*
 * Captures the flag at construction, so a later run applies exactly that value whatever happened
 * meanwhile.
 */
package com.pribetix.hola.launcher;

/**
 * Defers launcher.setLoading with a fixed boolean.
 */
class SetLoadingRunnable implements Runnable {
    final Launcher launcher;
    final boolean loading;

    SetLoadingRunnable(Launcher device, boolean loading) {
        launcher = device;
        this.loading = loading;
    }

    public void run() {
        launcher.setLoading(loading);
    }
}
