/*
 * Hides one view when an animation ends. If the visible flag is false, it also reveals a second
 * view.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View hiddenView;
    final boolean visible;
    final View shownView;

    HideViewAnimListener(Launcher launcher, View view, boolean flag, View view1) {
        this.launcher = launcher;
        hiddenView = view;
        visible = flag;
        shownView = view1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        hiddenView.setVisibility(View.INVISIBLE);
        // When the transition is toward visible, shownView is left as it was.
        if (!visible) {
            shownView.setVisibility(View.VISIBLE);
        }
    }
}
