package com.pribetix.hola.launcher.function.wallpaper;

class RetryLoadRunnable implements Runnable {
    final WallpaperPageFragment fragment;

    RetryLoadRunnable(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ends the pull-refresh animation.
        fragment.pullRefreshLayout.refreshComplete();
    }
}
