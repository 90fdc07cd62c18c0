package com.pribetix.hola.launcher.settings;

/**
 * The launcher's settings, one instance for the process.
 */
public class LauncherSettings {
    private static final LauncherSettings instance = new LauncherSettings();

    public static LauncherSettings getInstance() {
        return instance;
    }
}
