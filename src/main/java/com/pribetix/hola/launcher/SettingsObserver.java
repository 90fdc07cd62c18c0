/*
 * Forwards each content change to launcher.onSettingsChanged; its Handler binds to the
 * constructing thread's Looper.
 */
package com.pribetix.hola.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final Launcher launcher;

    public SettingsObserver(Launcher device) {
        super(new Handler());
        launcher = device;
    }

    public void onChange(boolean flag) {
        launcher.onSettingsChanged();
    }
}
