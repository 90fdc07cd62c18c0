/*
 * Animator listener that opens the search activity when the icon pulse ends, reaching the context
 * through the click handler's diamond. Start, repeat and cancel events are ignored.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.Animator;
import android.content.Intent;

import com.pribetix.hola.launcher.SearchActivity;

class SearchBarDiamondLaunchListener implements Animator.AnimatorListener {

    final SearchBarDiamondClick parent;

    SearchBarDiamondLaunchListener(SearchBarDiamondClick parent)
    {
        this.parent = parent;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled pulse still opens search.
     */
    public void onAnimationEnd(Animator animator)
    {
        Intent intent = new Intent(parent.diamond.getContext(), SearchActivity.class);
        parent.diamond.getContext().startActivity(intent);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
