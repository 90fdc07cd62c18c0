/*
 * Runs showWorkspace with false, 0 and null, where ToggleWorkspaceRunnable passes a chosen flag
 * and 300.
 */
package com.pribetix.hola.launcher;

class HideWorkspaceRunnable implements Runnable {
    final Launcher launcher;

    HideWorkspaceRunnable(Launcher device) {
        launcher = device;
    }

    public void run() {
        launcher.showWorkspace(false, 0, null);
    }
}
