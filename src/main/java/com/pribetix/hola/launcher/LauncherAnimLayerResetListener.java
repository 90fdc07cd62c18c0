package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drops the animation view's layer back to layer type 0 (none) when the animation ends.
 */
class LauncherAnimLayerResetListener extends AnimatorListenerAdapter {
    final Launcher launcher;

    LauncherAnimLayerResetListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view may already be gone when the animation ends.
        if (launcher.animLayerView != null)
            launcher.animLayerView.setLayerType(0, null);
    }
}
