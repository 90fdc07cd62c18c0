/*
 * Starts SetDefaultLauncherActivity from the launcher when run, using an explicit intent built
 * with the launcher as context.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;

class StartDefaultLauncherRunnable implements Runnable {
    final Launcher launcher;

    StartDefaultLauncherRunnable(Launcher device) {
        launcher = device;
    }

    public void run() {
        launcher.startActivity(new Intent(launcher, SetDefaultLauncherActivity.class));
    }
}
