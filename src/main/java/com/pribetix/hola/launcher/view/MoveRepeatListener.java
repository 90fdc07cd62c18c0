/*
 * On each repeat of a nudge animator, resets the start translation to zero and the start scale to
 * the children's scale. It also marks the animation as repeated, so later cycles swing between the
 * rest position and the offset instead of the view's position at construction.
 */
package com.pribetix.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MoveRepeatListener extends AnimatorListenerAdapter {
    final CellMoveAnimation animation;

    MoveRepeatListener(CellMoveAnimation cellMoveAnimation) {
        this.animation = cellMoveAnimation;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        this.animation.startTranslationX = 0f;
        this.animation.startTranslationY = 0f;
        this.animation.startScale = this.animation.layout.getChildrenScale();
        this.animation.repeated = true;
    }
}
