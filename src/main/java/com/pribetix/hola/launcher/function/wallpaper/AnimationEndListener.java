package com.pribetix.hola.launcher.function.wallpaper;

import android.view.animation.Animation;

/**
 * When a bar has slid in or out, the buttons take clicks again only if the bars are shown.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final WallpaperImageShowActivity activity;

    AnimationEndListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read when the slide ends, so a toggle made during the animation decides the
        // final state.
        this.activity.setControlsEnabled(this.activity.controlsVisible);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
