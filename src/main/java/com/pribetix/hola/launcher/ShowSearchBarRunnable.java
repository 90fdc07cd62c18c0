/*
 * Shows the launcher's search bar when run, passing 300 and no end action.
 */
package com.pribetix.hola.launcher;

class ShowSearchBarRunnable implements Runnable {
    final Launcher launcher;

    ShowSearchBarRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.setSearchBarVisible(true, 300, null);
    }
}
