/*
 * Shows the workspace when the captured int is nonzero and hides it when zero, passing 300 as
 * showWorkspace's second argument.
 */
package com.pribetix.hola.launcher;

class ToggleWorkspaceRunnable implements Runnable {
    final Launcher launcher;
    final int visible;

    ToggleWorkspaceRunnable(Launcher device, int i) {
        launcher = device;
        visible = i;
    }

    public void run() {
        launcher.showWorkspace(visible != 0, 300, null);
    }
}
