package com.pribetix.hola.launcher;

class PostDelayedRunnable implements Runnable {
    final Launcher launcher;
    final int duration;
    final Runnable action;

    PostDelayedRunnable(Launcher device, int i, Runnable runnable) {
        launcher = device;
        duration = i;
        action = runnable;
    }

    /**
     * Does nothing if the workspace is null; otherwise snaps it to the pending screen, then posts the action after
     * Launcher.postDelay.
     */
    public void run() {
        if (launcher.workspace != null) {
            launcher.workspace.snapToPendingScreen(duration);
            launcher.workspace.postDelayed(action, Launcher.postDelay);
        }
    }
}
