package com.pribetix.hola.launcher.theme;

/**
 * Holds the single ConfigManager instance.
 */
class InstanceHolder {
    public static final ConfigManager instance = new ConfigManager();
}
