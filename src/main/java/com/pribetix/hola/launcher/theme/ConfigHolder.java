package com.pribetix.hola.launcher.theme;

import com.pribetix.hola.launcher.theme2.PackItem;

/**
 * Config holder.
 */
public class ConfigHolder {

    String label;

    final PackItem config = new PackItem();

    /**
     * Returns the config stored in this holder
     * 
     * @return the config
     */
    public PackItem getConfig() {
        return config;
    }

}
