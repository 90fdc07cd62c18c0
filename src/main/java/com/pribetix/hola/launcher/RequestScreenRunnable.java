/*
 * Sets the workspace's pending screen to the captured id when run; the workspace must be non-null
 * by then.
 */
package com.pribetix.hola.launcher;

class RequestScreenRunnable implements Runnable {
    final Launcher launcher;
    final long screenId;

    RequestScreenRunnable(Launcher device, long screenId) {
        launcher = device;
        this.screenId = screenId;
    }

    public void run() {
        launcher.workspace.setPendingScreen(screenId);
    }
}
