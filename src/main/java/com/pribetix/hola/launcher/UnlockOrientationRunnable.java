/*
 * Resets the launcher activity's requested orientation when run; it takes no other action and
 * keeps no state besides the launcher.
 */
package com.pribetix.hola.launcher;

import android.content.pm.ActivityInfo;

class UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    UnlockOrientationRunnable(Launcher device) {
        launcher = device;
    }

    public void run() {
        // An unspecified orientation releases any locked orientation.
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
