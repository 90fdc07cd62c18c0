/*
 * Handles a tap on the default-launcher row. It logs a Fabric Answers event, then either shows the
 * switch as on with a toast when packageName matches the reported default launcher, or resets the
 * default and opens the home chooser. In both cases it finally re-sets the list adapter.
 */
package com.pribetix.hola.launcher.function.settings;

import android.widget.Toast;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

class DefaultLauncherListener implements Callback {
    final SettingActivity activity;
    final String packageName;
    DefaultLauncherListener(SettingActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onResult(Object result) {
        // Answers is only touched after Fabric is initialized, so the event is skipped otherwise.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("Settings_Set_Default_Launcher"));
        }
        if(packageName.equals(DimenUtils.getDefaultLauncherPackage(activity))){
            activity.defaultLauncherItem.setState(R.drawable.ic_set_switch_on);
            Toast.makeText(
                    activity.getApplicationContext(), R.string.cola_launcher_is_default,
                    Toast.LENGTH_LONG)
                    .show();
        }else {
            DimenUtils.resetDefaultLauncher(activity, Launcher.class);
            // The switch stays as it was here; SettingActivity.onResume rechecks the default after
            // the chooser closes.
            DimenUtils.showLauncherChooser(activity, 0);
        }

        // Re-setting the same adapter makes the ListView redraw, so the row shows any switch image
        // just set.
        activity.settingList.setAdapter(activity.settingAdapter);
    }
}
