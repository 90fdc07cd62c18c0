/*
 * A global switch for verbose logging and the non-CDN hosts.
 */
package com.pribetix.hola.launcher.function.wallpaper;

public class WallpaperConfig {

	public static boolean debugMode = false;
}
