/*
 * Starts a queued fade animation when run, but only if its animator set is still the launcher's
 * current one. A newer transition therefore cancels the start.
 */
package com.pribetix.hola.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import com.pribetix.hola.launcher.utils.HardwareLayerUtils;

import java.util.ArrayList;

class StartFadeRunnable implements Runnable {
    final AnimatorSet animatorSet;
    final ArrayList childViews;
    final Launcher launcher;
    final View primaryView;
    final View secondaryView;
    final boolean visible;

    StartFadeRunnable(Launcher launcher, AnimatorSet animatorset, View view, boolean flag, View view1, ArrayList arraylist) {
        this.launcher = launcher;
        animatorSet = animatorset;
        primaryView = view;
        visible = flag;
        secondaryView = view1;
        childViews = arraylist;
    }

    @Override
    public void run() {
        // Compares references: if another set replaced this one, or an end listener cleared it to
        // null, nothing happens.
        if (launcher.currentAnimatorSet == animatorSet) {
            Launcher.applyLayerVisibility(launcher, primaryView, visible, false);
            Launcher.applyLayerVisibility(launcher, secondaryView, visible, false);
            // Building each child's hardware layer before start keeps the first animated frames
            // from paying for layer creation. Null entries and views that cannot build a layer are
            // skipped.
            if (HardwareLayerUtils.isHardwareLayerSupported()) {
                for (int i = 0; i < childViews.size(); i++) {
                    View view = (View) childViews.get(i);
                    if (view != null && HardwareLayerUtils.canBuildLayer(view)) {
                        view.buildLayer();
                    }
                }
            }
            // This is the same object as animatorSet, as the check above guarantees.
            launcher.currentAnimatorSet.start();
        }
    }
}
