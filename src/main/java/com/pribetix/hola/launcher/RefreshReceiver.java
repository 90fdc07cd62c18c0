package com.pribetix.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calls launcher.refresh on any broadcast; a changed or removed package's widget previews are
 * forgotten first.
 */
class RefreshReceiver extends BroadcastReceiver {
    final Launcher launcher;

    RefreshReceiver(Launcher device) {
        super();
        launcher = device;
    }

    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            launcher.previewLoader.removePreviews(intent.getData().getSchemeSpecificPart());
        }
        launcher.refresh();
    }
}
