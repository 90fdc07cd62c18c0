/*
 * Turns broadcasts into Launcher calls by switching on the integer extra call_back_type, which
 * defaults to 0 and then matches no case, so nothing happens. One branch applies a map kept in the
 * static Constants.callbackData rather than in the intent, so the sender must set that field
 * first. Two branches pass the changed and current string lists from the intent extras, one
 * reloads items, and the last resets the workspace only when it has pending state.
 */
package com.pribetix.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribetix.hola.launcher.provider.Constants;

import java.util.ArrayList;
import java.util.Map;

public class CallbackReceiver extends BroadcastReceiver {
    final Launcher launcher;

    public CallbackReceiver(Launcher device) {
        super();
        launcher = device;
    }

    public void onReceive(Context context, Intent intent) {
        switch (intent.getExtras().getInt("call_back_type", 0)) {
            case 1001: {
                // The branch is skipped while the shared static is null, so a broadcast arriving
                // before the data is set is ignored.
                if (Constants.callbackData != null) {
                    launcher.applyUpdates((Map) Constants.callbackData);
                }
                break;
            }
            case 1002: {
                launcher.reloadItems();
                break;
            }
            case 1004: {
                ArrayList added = intent.getStringArrayListExtra("call_back_info");
                ArrayList current = intent.getStringArrayListExtra("call_back_current_items");
                launcher.onItemsAdded(added, current);
                break;
            }
            case 1005: {
                ArrayList removed = intent.getStringArrayListExtra("call_back_info");
                ArrayList current = intent.getStringArrayListExtra("call_back_current_items");
                launcher.onItemsRemoved(removed, current);
                break;
            }
            case 1006: {
                if (launcher.workspace.hasPendingState()) {
                    launcher.workspace.resetState(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
