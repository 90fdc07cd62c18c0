package com.pribetix.hola.launcher.provider;

/**
 * Holds the grid configuration in use.
 */
public class GridConfigHolder {
    /**
     * Set once. The fields of the configuration can still change.
     */
    private final GridConfig config;

    public GridConfigHolder(GridConfig config) {
        this.config = config;
    }

    public GridConfig getConfig() {
        return config;
    }
}
