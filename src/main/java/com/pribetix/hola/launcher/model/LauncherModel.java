/*
 * Holds one model built by init from the application context: it makes the grid config from the
 * display, an IconCache sized by that config, and the sorted app list in the static allApps.
 * getInstance gives null until init runs, and another init replaces the model and loads the apps
 * again. release only empties allApps.
 */
package com.pribetix.hola.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.provider.GridConfig;
import com.pribetix.hola.launcher.provider.GridConfigHolder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The launcher's shared state: the grid in use and the installed apps that can be launched.
 */
public class LauncherModel {
    /**
     * Null until init runs.
     */
    private static LauncherModel instance;

    /** Every launchable app, sorted by title. */
    public static ArrayList<AppEntry> allApps = new ArrayList<AppEntry>();

    private final Context context;
    private final GridConfigHolder gridConfig;
    private final IconCache iconCache;
    /** Nothing in the launcher listens to the toggle widgets yet, so it does nothing. */
    private final ToggleListener toggleListener = new ToggleListener() {
        @Override
        public void onToggle() {
        }
    };

    /**
     * Told when a toggle widget (the flashlight) is switched.
     */
    public interface ToggleListener {
        void onToggle();
    }

    /**
     * The order is required: the icon cache needs the grid's iconSize, and loadAllApps draws icons
     * through the cache.
     */
    private LauncherModel(Context context) {
        this.context = context;
        gridConfig = new GridConfigHolder(createGridConfig(context));
        iconCache = new IconCache(context, gridConfig.getConfig().iconSize);
        loadAllApps();
    }

    public static void init(Context context) {
        // The application context is kept, not the given one, so the model does not hold on to a
        // passing activity.
        instance = new LauncherModel(context.getApplicationContext());
    }

    public static LauncherModel getInstance() {
        return instance;
    }

    /**
     * The model and its caches stay; loadAllApps fills the list again.
     */
    public void release() {
        allApps.clear();
    }

    public GridConfigHolder getGridConfig() {
        return gridConfig;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public ToggleListener getToggleListener() {
        return toggleListener;
    }

    /**
     * A fixed 4x4 grid, with sizes in dp; e.g. 1080x1920 px at density 3 gives sizeX 360, sizeY
     * 640, screenSize 640, iconSize 144 px, iconDrawablePadding 12 px and folderIconSize 168 px.
     */
    public GridConfig createGridConfig(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        GridConfig config = new GridConfig();
        config.rows = 4;
        config.columns = 4;
        config.sizeX = dm.widthPixels / dm.density;
        config.sizeY = dm.heightPixels / dm.density;
        config.screenSize = Math.max(config.sizeX, config.sizeY);
        config.iconSize = Math.round(48 * dm.density);
        config.iconDrawablePadding = Math.round(4 * dm.density);
        config.folderIconSize = Math.round(56 * dm.density);
        return config;
    }

    /**
     * Reads the launchable apps from the package manager again.
     */
    public void loadAllApps() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // Entries are built in a local list first, so allApps keeps its old contents until the
        // sorted list is ready.
        ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
        for (ResolveInfo info : infos) {
            AppEntry entry = new AppEntry();
            entry.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            entry.title = info.loadLabel(pm);
            entry.contentDescription = entry.title;
            // Each entry launches exactly its resolved activity; NEW_TASK lets the launcher start
            // it in its own task.
            entry.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(entry.componentName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Icons are drawn here directly, not through getIcon, so they are not stored in the
            // cache.
            entry.icon = iconCache.toBitmap(info.loadIcon(pm));
            entry.type = 3;
            apps.add(entry);
        }
        // Uses the default locale's Collator, so titles sort by that locale's rules rather than by
        // raw character codes; a null title compares as "null".
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry a, AppEntry b) {
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        });
        allApps.clear();
        allApps.addAll(apps);
    }

    public static String getPrefsName() {
        return "com.pribetix.hola.launcher.prefs";
    }

    /**
     * Suffix of the favorites, package and screen tables of the theme in use, e.g. "1009".
     */
    public static String getTableSuffix(Context context) {
        // Reads the launcher's private preferences; when no suffix is stored the default is
        // returned.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
                .getString("table_suffix", "1009");
    }

    /**
     * True on tablet-sized screens.
     */
    public static boolean isWideLayout() {
        // Uses the system configuration, not the app's; e.g. a phone with a smallest width of 411
        // dp gives false, and a 600 dp screen gives true.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
