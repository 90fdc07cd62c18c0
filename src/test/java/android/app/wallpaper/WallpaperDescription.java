package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * fields and methods, and the SDK 35 jar lacks it, so without it WallpaperManager cannot load in
 * Robolectric at all. Only the name is needed; the SDK 35 paths never use it.
 */
public final class WallpaperDescription {
}
