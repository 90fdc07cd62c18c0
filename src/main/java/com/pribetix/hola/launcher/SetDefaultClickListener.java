/*
 * Acts only when a home activity name is found, and in that case always finishes the activity. If
 * the resolved home package is absent or differs from this app's, it also calls enableLauncher for
 * Launcher before applying the transition. A null home activity name means the click does nothing.
 */
package com.pribetix.hola.launcher;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.pribetix.hola.launcher.utils.DimenUtils;

class SetDefaultClickListener implements android.view.View.OnClickListener {
    final SetDefaultLauncherActivity activity;

    SetDefaultClickListener(SetDefaultLauncherActivity setDefaultLauncherActivity) {
        activity = setDefaultLauncherActivity;
    }

    public void onClick(View view) {
        String homeActivityName = DimenUtils.getHomeActivityName(activity);
        ResolveInfo resolveinfo = DimenUtils.resolveHomeActivity(activity);
        String ownPackage = activity.getApplicationContext().getPackageName();
        String homePackage = null;
        if (resolveinfo != null) {
            homePackage = resolveinfo.activityInfo.packageName;
        }
        if (homeActivityName != null) {
            // A null resolveinfo leaves homePackage null, which takes the enable branch.
            if (homePackage == null || !homePackage.equals(ownPackage)) {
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
