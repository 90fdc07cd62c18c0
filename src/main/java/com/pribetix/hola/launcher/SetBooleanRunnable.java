package com.pribetix.hola.launcher;

/**
 * Defers launcher.applyFlag with a fixed boolean.
 */
class SetBooleanRunnable implements Runnable {
    final Launcher launcher;
    final boolean value;

    SetBooleanRunnable(Launcher device, boolean flag) {
        launcher = device;
        value = flag;
    }

    public void run() {
        launcher.applyFlag(value);
    }
}
