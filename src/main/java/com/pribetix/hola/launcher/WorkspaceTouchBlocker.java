/*
 * Blocks launcher touches through contentView only while the launcher is in WORKSPACE state, so
 * tryBlock fails in any other state. unblock always clears the flag, regardless of state.
 */
package com.pribetix.hola.launcher;

class WorkspaceTouchBlocker implements TouchBlocker {
    final Launcher launcher;

    WorkspaceTouchBlocker(Launcher device) {
        launcher = device;
    }

    public boolean isWorkspace() {
        return launcher.state == LauncherState.WORKSPACE;
    }

    public boolean tryBlock() {
        if (launcher.state == LauncherState.WORKSPACE) {
            launcher.contentView.setBlockTouch(true);
            return true;
        } else {
            return false;
        }
    }

    public void unblock() {
        launcher.contentView.setBlockTouch(false);
    }
}
