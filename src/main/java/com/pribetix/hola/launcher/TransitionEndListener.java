/*
 * Finishes a launcher transition when its animator ends. It removes the collapsed view and applies
 * the final visibility to both views. Then it runs the optional end action, drops hardware layers,
 * and restores every page and the optional view to a normal, untransformed state. Last, it snaps
 * the paged view to its target page, refreshes the launcher state and clears the current animator
 * set.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pribetix.hola.launcher.view.AppsCustomizePagedView;

class TransitionEndListener extends AnimatorListenerAdapter {
    final View collapsedView;
    final Runnable endAction;
    final Launcher launcher;
    final AppsCustomizePagedView pagedView;
    final View layerView;
    final View otherView;
    final boolean visible;
    final View optionalView;

    TransitionEndListener(Launcher launcher, View view, boolean flag, View view1, Runnable runnable, View view2, View view3, AppsCustomizePagedView appscustomizepagedview) {
        this.launcher = launcher;
        collapsedView = view;
        visible = flag;
        otherView = view1;
        endAction = runnable;
        layerView = view2;
        optionalView = view3;
        pagedView = appscustomizepagedview;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE frees the collapsed view's layout space before its visible state is recorded.
        collapsedView.setVisibility(View.GONE);
        launcher.setViewVisibleState(collapsedView, visible, true);
        launcher.setViewVisibleState(otherView, visible, true);
        // The end action runs before layers are reset, so it still sees the views as the animation
        // left them.
        if (endAction != null) {
            endAction.run();
        }
        layerView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (optionalView != null) {
            optionalView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        pagedView.setPageBackgroundsVisible(true);
        int i = pagedView.getChildCount();
        // Pages may have been hidden during the transition, so each child is made visible again.
        for (int j = 0; j < i; j++) {
            View child = pagedView.getChildAt(j);
            child.setVisibility(View.VISIBLE);
        }
        if (optionalView != null) {
            // Undoes any slide or fade applied to the optional view, leaving it at zero offset and
            // full opacity.
            optionalView.setTranslationX(0.0F);
            optionalView.setTranslationY(0.0F);
            optionalView.setAlpha(1.0F);
        }
        // Moves straight to the page the scroll was heading to, finishing any scroll still in
        // progress.
        pagedView.setCurrentPage(pagedView.getNextPage());
        launcher.stateManager.refresh();
        // Clearing it marks no transition running, so a pending Start runnable for this set will
        // not start it.
        launcher.currentAnimatorSet = null;
    }
}
