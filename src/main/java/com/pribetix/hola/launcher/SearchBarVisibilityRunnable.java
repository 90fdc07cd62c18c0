/*
 * Switches the search bar on or off when run, based on the stored flag.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class SearchBarVisibilityRunnable implements Runnable {
    final Runnable endAction;
    final Launcher launcher;
    final boolean visible;

    SearchBarVisibilityRunnable(Launcher launcher, boolean flag, Runnable runnable) {
        this.launcher = launcher;
        visible = flag;
        endAction = runnable;
    }

    @Override
    public void run() {
        if (visible) {
            // The search view is set to GONE before the bar is shown, and endAction runs through
            // setSearchBarVisible.
            launcher.searchView.setVisibility(View.GONE);
            launcher.setSearchBarVisible(true, endAction);
            return;
        } else {
            // When the flag is false, only resetLayout runs and endAction is not used.
            launcher.resetLayout();
            return;
        }
    }
}
