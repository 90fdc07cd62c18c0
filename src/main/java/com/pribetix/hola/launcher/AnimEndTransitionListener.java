/*
 * Finishes a launcher transition when its animator ends. It puts the main view and the tab host
 * into their final visibility, hides the outgoing view, and clears hardware layers. It re-enables
 * the paged view's page backgrounds.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pribetix.hola.launcher.view.AppsCustomizePagedView;
import com.pribetix.hola.launcher.view.AppsCustomizeTabHost;

class AnimEndTransitionListener extends AnimatorListenerAdapter {
    final View hiddenView;
    final Launcher launcher;
    final AppsCustomizePagedView pagedView;
    final AppsCustomizeTabHost tabHost;
    final View view;
    final boolean visible;
    final View optionalView;

    AnimEndTransitionListener(Launcher launcher, View view1, boolean flag, AppsCustomizeTabHost appscustomizetabhost, View view2, View view3, AppsCustomizePagedView appscustomizepagedview) {
        this.launcher = launcher;
        view = view1;
        visible = flag;
        tabHost = appscustomizetabhost;
        hiddenView = view2;
        optionalView = view3;
        pagedView = appscustomizepagedview;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcher.setViewVisibleState(view, visible, false);
        launcher.setViewVisibleState(tabHost, visible, false);
        // INVISIBLE keeps the outgoing view in the layout, and dropping its layer frees the layer
        // memory held during the animation.
        hiddenView.setVisibility(View.INVISIBLE);
        hiddenView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (optionalView != null) {
            optionalView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setPageBackgroundsVisible(true);
        // Clearing the current set marks that no transition is running, so StartFadeRunnable and
        // StartTransitionRunnable will not start a finished set.
        launcher.currentAnimatorSet = null;
    }
}
