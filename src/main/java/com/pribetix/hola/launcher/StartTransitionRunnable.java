/*
 * Starts a queued transition animation when run, if its animator set is still current. Before
 * starting, it updates the main view and tab-host layers, sets one view's alpha, and prebuilds
 * children's hardware layers.
 */
package com.pribetix.hola.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import com.pribetix.hola.launcher.utils.HardwareLayerUtils;
import com.pribetix.hola.launcher.view.AppsCustomizeTabHost;

import java.util.ArrayList;

class StartTransitionRunnable implements Runnable {
    final ArrayList childViews;
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final View primaryView;
    final View alphaView;
    final float alpha;
    final AppsCustomizeTabHost tabHost;
    final boolean visible;

    StartTransitionRunnable(Launcher launcher, AnimatorSet animatorset, View view, boolean flag, AppsCustomizeTabHost appscustomizetabhost, View view1, float f, ArrayList arraylist) {
        this.launcher = launcher;
        animatorSet = animatorset;
        primaryView = view;
        visible = flag;
        tabHost = appscustomizetabhost;
        alphaView = view1;
        alpha = f;
        childViews = arraylist;
    }

    @Override
    public void run() {
        // Reference check: a transition replaced or already cleared by TransitionEndListener or
        // AnimEndTransitionListener is not started.
        if (launcher.currentAnimatorSet == animatorSet) {
            Launcher.applyLayerVisibility(launcher, primaryView, visible, false);
            Launcher.applyLayerVisibility(launcher, tabHost, visible, false);
            // The start alpha is set right before start so the first frame does not jump from the
            // old value.
            alphaView.setAlpha(alpha);
            // Layers are built only when HardwareLayerUtils reports support. Null children and
            // children that fail canBuildLayer are skipped.
            if (HardwareLayerUtils.isHardwareLayerSupported()) {
                for (int i = 0; i < childViews.size(); i++) {
                    View view = (View) childViews.get(i);
                    if (view != null && HardwareLayerUtils.canBuildLayer(view)) {
                        view.buildLayer();
                    }
                }
            }
            launcher.currentAnimatorSet.start();
        }
    }
}
