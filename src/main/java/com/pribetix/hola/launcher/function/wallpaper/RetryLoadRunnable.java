package com.pribetix.hola.launcher.function.wallpaper;

class RetryLoadRunnable implements Runnable {
    final WallpaperPageFragment fragment;

    RetryLoadRunnable(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Loads the category's list again from its first page; ListLoadHandler ends the
        // pull-refresh animation.
        OnlineWallpaperManager.getInstance().loadWallpapers(fragment.position, 0, 30, 0L, new ListLoadHandler(fragment));
    }
}
