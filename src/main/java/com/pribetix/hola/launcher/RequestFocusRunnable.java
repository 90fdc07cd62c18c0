/*
 * Moves input focus to the launcher's search view when run.
 */
package com.pribetix.hola.launcher;

class RequestFocusRunnable implements Runnable {
    final Launcher launcher;

    RequestFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.searchView.requestFocus();
    }
}
