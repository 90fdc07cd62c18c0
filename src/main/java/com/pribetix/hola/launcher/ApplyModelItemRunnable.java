package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.model.info.AppInfo;

/**
 * Defers launcher.applyModelItem for one AppInfo until run.
 */
class ApplyModelItemRunnable implements Runnable {
    final Launcher launcher;
    final AppInfo appInfo;

    ApplyModelItemRunnable(Launcher device, AppInfo info) {
        launcher = device;
        appInfo = info;
    }

    public void run() {
        launcher.applyModelItem(appInfo);
    }
}
