package com.pribetix.hola.launcher;

class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher device) {
        launcher = device;
    }

    public void run() {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases any locked orientation.
        launcher.setRequestedOrientation(-1);
    }
}
