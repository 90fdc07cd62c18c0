/*
 * Applies each frame of a nudge animator to its view, blending translation between the start
 * position and the offset, and scale between the start and target scale.
 */
package com.pribetix.hola.launcher.view;

import android.animation.ValueAnimator;

class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CellMoveAnimation animation;

    MoveUpdateListener(CellMoveAnimation cellMoveAnimation) {
        this.animation = cellMoveAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float r = (Float) animation.getAnimatedValue();
        float r2;
        // After the first reversal, a direction-0 view is held at its full offset while its scale
        // keeps pulsing.
        if (this.animation.direction == 0 && this.animation.repeated) {
            r2 = 1;
        } else {
            r2 = r;
        }

        // Example: start 0, offset 10 and r2 0.5 give a translation of 5.
        float x = (1 - r2) * this.animation.startTranslationX + r2 * this.animation.offsetX;
        float y = (1 - r2) * this.animation.startTranslationY + r2 * this.animation.offsetY;
        this.animation.view.setTranslationX(x);
        this.animation.view.setTranslationY(y);

        float scale = (1 - r) * this.animation.startScale + r * this.animation.targetScale;
        this.animation.view.setScaleX(scale);
        this.animation.view.setScaleY(scale);
    }
}
