/*
 * Drives the reorder nudge for one cell view. The constructor turns the move between two cell
 * regions into a small pixel offset. start() runs an endlessly reversing animator, whose frames
 * MoveUpdateListener and MoveRepeatListener apply to the view, and settle() eases the view back to
 * rest. CellLayout.shakeAnimators holds the running animation per view, so starting a new one for
 * the same view first cancels the old one.
 */
package com.pribetix.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pribetix.hola.launcher.utils.AnimUtils;

public class CellMoveAnimation {
    float startTranslationY;
    float startTranslationX;
    /**
     * Peak translation the view swings towards, in pixels; both offsets stay zero when the start
     * and end cells coincide.
     */
    float offsetX;
    float offsetY;
    View view;
    float targetScale;
    float startScale;
    int direction;
    Animator animator;
    /**
     * Set by MoveRepeatListener once the animator has reversed at least once.
     */
    boolean repeated;
    final CellLayout layout;

    public CellMoveAnimation(CellLayout layout, View child, int direction,
                             int initialCellX, int initialCellY, int finalCellX, int finalCellY,
                             int hSpan, int vSpan) {
        this.layout = layout;

        repeated = false;

        // Pixel positions of the initial and the final cell region
        layout.cellToPoint(initialCellX, initialCellY, hSpan, vSpan, layout.tmpPoint);
        int left = layout.tmpPoint[0];
        int top = layout.tmpPoint[1];
        layout.cellToPoint(finalCellX, finalCellY, hSpan, vSpan, layout.tmpPoint);
        int right = layout.tmpPoint[0];
        int bottom = layout.tmpPoint[1];

        int dX = right - left;
        int dY = bottom - top;

        // Sign of the offset depends on the direction mode
        int jumpDirection = 1;
        // Direction 0 flips the sign so the view leans towards the final cell, and any other value
        // makes it lean away. Example: dX=100 and dY=0 give offsetX=+reorderMagnitude for
        // direction 0 and -reorderMagnitude otherwise.
        if (direction == 0) {
            jumpDirection = -1;
        }

        offsetX = 0;
        offsetY = 0;
        // True unless both deltas are zero.
        if (dX != dY || dX != 0) {
            if (dY == 0) {
                offsetX = -jumpDirection * Math.signum(dX) * layout.reorderMagnitude;
            } else {
                if (dX == 0) {
                    offsetY = -jumpDirection * Math.signum(dY) * layout.reorderMagnitude;
                } else {
                    // Both X and Y are changing. Offset both by a move in the same direction
                    double a = Math.atan(((float) dY) / dX);
                    // Splits the magnitude along the move's angle. With dX=dY=100 and magnitude 10
                    // the angle is 45 degrees, and each axis gets 7 after truncation.
                    offsetX = (int) (Math.signum(dX) * -jumpDirection *
                            Math.abs(Math.cos(a) * layout.reorderMagnitude));
                    offsetY = (int) (-jumpDirection *
                            Math.signum(dY) * Math.abs(Math.sin(a) * layout.reorderMagnitude));
                }
            }
        }

        this.direction = direction;
        startTranslationX = child.getTranslationX();
        startTranslationY = child.getTranslationY();
        // Slightly below the children's scale by four pixels' worth of width; for example,
        // childrenScale 1 and width 100 give 0.96.
        targetScale = layout.getChildrenScale() - 4.0f / child.getWidth();
        startScale = child.getScaleX();
        view = child;
    }

    void start() {
        // An earlier nudge for this view is stopped and unregistered first, so the old and new
        // animators do not both write the view's transform.
        if (layout.shakeAnimators.containsKey(view)) {
            CellMoveAnimation oldAnimation = layout.shakeAnimators.get(view);
            oldAnimation.cancelAnimator();
            layout.shakeAnimators.remove(view);
            // Nothing to move towards: just ease the view back into place
            if (offsetX == 0 && offsetY == 0) {
                settle();
                return;
            }
        }

        // Without an earlier animation, a zero offset leaves the view untouched.
        if (offsetX != 0 || offsetY != 0) {
            ValueAnimator valueAnimator = AnimUtils.createValueAnimator(view, new float[]{0f, 1f});
            animator = valueAnimator;
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(direction == 0 ? 350 : 300);
            // A random delay of 0 to 59 ms staggers neighbouring cells.
            valueAnimator.setStartDelay((int) (Math.random() * 60));
            valueAnimator.addUpdateListener(new MoveUpdateListener(this));
            valueAnimator.addListener(new MoveRepeatListener(this));
            // Registered so that a later start() for the same view can find and cancel this one.
            layout.shakeAnimators.put(view, this);
            valueAnimator.start();
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Storing the set in animator means a later cancelAnimator() also stops the settle.
     */
    final void settle() {
        if (animator != null) {
            animator.cancel();
        }
        AnimatorSet set = AnimUtils.createAnimatorSet();
        animator = set;
        set.playTogether(AnimUtils.createObjectAnimator(view, "scaleX", new float[]{layout.getChildrenScale()}),
                AnimUtils.createObjectAnimator(view, "scaleY", new float[]{layout.getChildrenScale()}),
                AnimUtils.createObjectAnimator(view, "translationX", new float[]{0f}),
                AnimUtils.createObjectAnimator(view, "translationY", new float[]{0f}));
        set.setDuration(150);
        set.setInterpolator(new DecelerateInterpolator(1.5f));
        set.start();
    }
}
