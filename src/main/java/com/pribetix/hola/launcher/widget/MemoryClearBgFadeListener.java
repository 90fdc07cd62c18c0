/*
 * Animator listener that acts only when an animation ends. It clears the view's started flag and
 * fades the background view in from fully transparent to opaque over 600 ms. Each end builds a new
 * ObjectAnimator and AnimatorSet and stores them in the view's alphaAnimator and animatorSet
 * fields, replacing the previous ones. Cancel, repeat and start events are ignored.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class MemoryClearBgFadeListener implements Animator.AnimatorListener {

    final MemoryClearWidgetBgView3 view;

    MemoryClearBgFadeListener(MemoryClearWidgetBgView3 view)
    {
        this.view = view;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        view.started = false;
        float alphaValues[] = new float[2];
        alphaValues[0] = 0.0f;
        alphaValues[1] = 1.0f;
        view.alphaAnimator = ObjectAnimator.ofFloat(view.bgView, "alpha", alphaValues).setDuration(600L);
        view.animatorSet = new AnimatorSet();
        view.animatorSet.play(view.alphaAnimator);
        view.animatorSet.start();
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
