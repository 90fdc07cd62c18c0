package com.pribetix.hola.launcher.provider;

/**
 * Sizes of the home-screen grid and its icons, in pixels unless noted.
 */
public class GridConfig {
    /**
     * Floats, although LauncherModel sets whole counts, 4 by 4.
     */
    public float rows;
    public float columns;
    /** Screen width and height in dp. */
    public float sizeX;
    public float sizeY;
    /** The longer screen side in dp. */
    public float screenSize;
    public int iconSize;
    public int iconDrawablePadding;
    public int folderIconSize;
}
