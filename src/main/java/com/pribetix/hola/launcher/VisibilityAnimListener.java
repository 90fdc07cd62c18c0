/*
 * Hides a view while an animation runs and shows it again at the end, but only when the visible
 * flag is false.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean visible;

    VisibilityAnimListener(Launcher launcher, boolean flag, View view1) {
        this.launcher = launcher;
        visible = flag;
        view = view1;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // With visible true, neither callback changes the view.
        if (!visible) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
