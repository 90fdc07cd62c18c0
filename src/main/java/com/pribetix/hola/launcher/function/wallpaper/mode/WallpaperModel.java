package com.pribetix.hola.launcher.function.wallpaper.mode;

import java.io.Serializable;

/**
 * Base of the wallpaper entries; serializable, since they travel in intent extras.
 */
public class WallpaperModel implements Serializable {
}
