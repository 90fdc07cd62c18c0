/*
 * Holds only these two references; all binding work happens inside Launcher.bindWidget when a
 * caller runs the object.
 */
package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.model.info.AppInfo;

/**
 * Defers launcher.bindWidget for one AppInfo until run.
 */
class BindWidgetRunnable implements Runnable {
    final Launcher launcher;
    final AppInfo appInfo;

    BindWidgetRunnable(Launcher device, AppInfo info) {
        launcher = device;
        appInfo = info;
    }

    public void run() {
        launcher.bindWidget(appInfo);
    }
}
