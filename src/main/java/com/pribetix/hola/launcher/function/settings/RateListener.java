/*
 * Callback for the rate row: logs a Fabric Answers event when Fabric is initialized, then shows
 * the rating dialog over the activity. Because a callback is set, SettingItem runs this instead of
 * starting the row's target class.
 */
package com.pribetix.hola.launcher.function.settings;

import com.pribetix.hola.launcher.view.RateDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class RateListener implements Callback {
    final SettingActivity activity;
    RateListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object result) {
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Rate"));
        }
        RateDialog.showRateDialog(activity);
    }
}
