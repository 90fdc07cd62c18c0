package com.pribetix.hola.launcher;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.pribetix.hola.launcher.utils.DimenUtils;

class SetDefaultClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    SetDefaultClickListener(SetDefaultLauncherActivity setDefaultLauncherActivity) {
        activity = setDefaultLauncherActivity;
    }

    public void onClick(View view) {
        String s = DimenUtils.getHomeActivityName((Context) activity);
        ResolveInfo resolveinfo = DimenUtils.resolveHomeActivity(activity);
        String s1 = activity.getApplicationContext().getPackageName();
        String s2 = null;
        if (resolveinfo != null) {
            s2 = resolveinfo.activityInfo.packageName;
        }
        // Does nothing if no home activity name is found. If another package holds the home role,
        // the launcher is enabled before the transition. In every other case the activity just
        // closes.
        if (s != null) {
            if (s2 == null || !s2.equals(s1)) {
                activity.finish();
                DimenUtils.enableLauncher(activity, com.pribetix.hola.launcher.Launcher.class);
                DimenUtils.applyTransition(activity, 0);
            } else {
                activity.finish();
                DimenUtils.applyTransition(activity, 0);
            }
        }
    }
}
