/*
 * Broadcast receiver bound to a PrivateAppActivity. When the intent's call_back_type extra is
 * 1003, it passes the shared Constants.selectedApps list to setPendingApps; any other type is
 * ignored.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribetix.hola.launcher.provider.Constants;

class CallbackReceiver extends BroadcastReceiver {

    final PrivateAppActivity activity;

    CallbackReceiver(PrivateAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getExtras().getInt("call_back_type", 0);
        switch (type) {
          case 1003:
            activity.setPendingApps(Constants.selectedApps);
            break;
          default:
            break;
        }
    }

}
