/*
 * Applies the launcher's pending state, then nulls it so the same state is not applied again on a
 * later run.
 */
package com.pribetix.hola.launcher;

class ClearPendingRunnable implements Runnable {
    final Launcher launcher;

    ClearPendingRunnable(Launcher device) {
        launcher = device;
    }

    public void run() {
        launcher.applyPendingState(launcher.pendingState);
        launcher.pendingState = null;
    }
}
