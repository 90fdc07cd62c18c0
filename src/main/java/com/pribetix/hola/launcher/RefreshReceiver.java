package com.pribetix.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calls launcher.refresh on any broadcast, whatever the intent.
 */
class RefreshReceiver extends BroadcastReceiver {
    final Launcher launcher;

    RefreshReceiver(Launcher device) {
        super();
        launcher = device;
    }

    public void onReceive(Context context, Intent intent) {
        launcher.refresh();
    }
}
