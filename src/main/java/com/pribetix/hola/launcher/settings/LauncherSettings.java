package com.pribetix.hola.launcher.settings;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;

/**
 * The launcher's settings, one instance for the process: the named screens that the home screen's
 * menu opens.
 */
public class LauncherSettings {
    private static final LauncherSettings instance = new LauncherSettings();
    /**
     * Menu name to activity class name. LinkedHashMap keeps the screens in the order they are put.
     */
    private final LinkedHashMap<String, String> screens = new LinkedHashMap<String, String>();

    private LauncherSettings() {
        screens.put("wallpaper", "com.pribetix.hola.launcher.function.wallpaper.WallpaperActivity");
        screens.put("theme", "com.pribetix.hola.launcher.ThemeSwitcherActivity");
        screens.put("settings", "com.pribetix.hola.launcher.function.settings.SettingActivity");
    }

    public static LauncherSettings getInstance() {
        return instance;
    }

    /**
     * The screen of the name, or null for a name that opens none.
     */
    public Intent getIntent(Context context, String name) {
        String screen = screens.get(name);
        // setClassName takes the package from the context, so the named classes must belong to
        // that package.
        return screen == null ? null : new Intent().setClassName(context, screen);
    }
}
