package com.pribetix.hola.launcher.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator factories. The view is the one the animator works on, and may be null.
 */
public class AnimUtils {

    public static ValueAnimator createValueAnimator(View view, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        // A ValueAnimator sets no property of its target. The view is only attached to it.
        animator.setTarget(view);
        return animator;
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator createObjectAnimator(View view, String property, float... values) {
        // property names a float property such as "alpha", and the view needs a matching setter.
        return ObjectAnimator.ofFloat(view, property, values);
    }
}
