/*
 * On tap, pulses the drop icon by scaling it up to 1.2 and back to 1.0 in two 50 ms steps, then
 * opens search. The new AnimatorSet replaces whatever set the diamond held before.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class SearchBarDiamondClick implements View.OnClickListener {

    final SearchBarDiamond diamond;

    SearchBarDiamondClick(SearchBarDiamond diamond)
    {
        this.diamond = diamond;
    }

    public void onClick(View v)
    {
        float growXValues[] = new float[2];
        growXValues[0] = 1.0F;
        growXValues[1] = 1.2F;
        ObjectAnimator growX = ObjectAnimator.ofFloat(diamond.dropIcon, "scaleX", growXValues).setDuration(50L);
        float growYValues[] = new float[2];
        growYValues[0] = 1.0F;
        growYValues[1] = 1.2F;
        ObjectAnimator growY = ObjectAnimator.ofFloat(diamond.dropIcon, "scaleY", growYValues).setDuration(50L);
        float shrinkXValues[] = new float[2];
        shrinkXValues[0] = 1.2F;
        shrinkXValues[1] = 1.0F;
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(diamond.dropIcon, "scaleX", shrinkXValues).setDuration(50L);
        float shrinkYValues[] = new float[2];
        shrinkYValues[0] = 1.2F;
        shrinkYValues[1] = 1.0F;
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(diamond.dropIcon, "scaleY", shrinkYValues).setDuration(50L);
        // The launch listener is attached to the last shrink animator, so search opens only after
        // the whole 100 ms pulse.
        shrinkY.addListener(new SearchBarDiamondLaunchListener(this));
        diamond.animator = new AnimatorSet();
        diamond.animator.play(growX).with(growY);
        // Both shrink animators start when growY ends. Since both grow animators last 50 ms, this
        // follows the whole grow step.
        diamond.animator.play(shrinkX).with(shrinkY).after(growY);
        diamond.animator.start();
    }
}
