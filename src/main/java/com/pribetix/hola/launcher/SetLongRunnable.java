package com.pribetix.hola.launcher;

class SetLongRunnable implements Runnable {
    final Launcher launcher;
    final long value;

    SetLongRunnable(Launcher device, long l) {
        launcher = device;
        value = l;
    }

    /**
     * The workspace is not null-checked here, unlike in PostDelayedRunnable.
     */
    public void run() {
        launcher.workspace.setPendingScreen(value);
    }
}
