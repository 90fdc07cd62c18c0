package com.pribetix.hola.launcher.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pribetix.hola.launcher.theme.ThemeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Sizes, text and default-launcher helpers shared by the screens.
 */
public class DimenUtils {

    /**
     * System resources, so the metrics ignore any per-context configuration override.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * The density folder name for a screen density, e.g. 320 dpi gives "xhdpi".
     */
    public static String getDensityFolder(int densityDpi) {
        // Each bucket takes densities up to and including its own value, e.g. 240 is hdpi, 400 is
        // xxhdpi and 640 is xxxhdpi.
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /**
     * Rounded to whole pixels on the system metrics, e.g. 2.5 dp at density 3 gives 8 (7.5
     * rounded).
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }

    /**
     * Unrounded, and read from the context's own metrics rather than the system ones.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Form encoding: a space becomes '+', not %20.
     */
    public static String urlEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    public static String getVersionText() {
        return ThemeUtils.getAppVersionName();
    }

    /**
     * Compares the language only, so every Chinese region and script counts.
     */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /**
     * The activity that a HOME intent goes to now: the default home app, or the system chooser
     * when there is none.
     */
    public static ResolveInfo resolveHomeActivity(Context context) {
        return context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static String getHomeActivityName(Context context) {
        ResolveInfo info = resolveHomeActivity(context);
        // Null when nothing resolves or the match has no activity.
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    public static String getDefaultLauncherPackage(Context context) {
        ResolveInfo info = resolveHomeActivity(context);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    public static void enableLauncher(Context context, Class<?> launcherClass) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, launcherClass),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Clears the home choice by turning the launcher off and on again, so the system asks anew.
     */
    public static void resetDefaultLauncher(Context context, Class<?> launcherClass) {
        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, launcherClass);
        // Disabled first and enabled last, so the launcher always ends enabled. DONT_KILL_APP
        // keeps this process alive through both changes.
        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Sends the HOME intent, which shows the system's chooser of home apps.
     */
    public static void showLauncherChooser(Context context, int flags) {
        // NEW_TASK is always added so a non-activity context can start it; the caller's flags are
        // added on top.
        Intent intent = homeIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        context.startActivity(intent);
    }

    /**
     * Goes home through the chooser, with the given window animation (0 for none).
     */
    public static void applyTransition(Activity activity, int anim) {
        // The transition applies only when it is overridden right after the activity is started.
        showLauncherChooser(activity, 0);
        activity.overridePendingTransition(anim, anim);
    }
}
