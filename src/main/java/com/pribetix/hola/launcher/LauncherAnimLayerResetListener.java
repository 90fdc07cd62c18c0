package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the animation view's layer back to no layer when the animation ends.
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
            launcher.animLayerView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
