package com.pribetix.hola.launcher.provider;

/**
 * Holds the grid configuration in use.
 */
public class GridConfig2 {
    private final GridConfig config;

    public GridConfig2(GridConfig config) {
        this.config = config;
    }

    public GridConfig getConfig() {
        return config;
    }
}
