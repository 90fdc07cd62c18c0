/*
 * Moves a cell's pixel layout position along a straight line by the animator's float value,
 * requesting layout on each frame so the new position is applied.
 */
package com.pribetix.hola.launcher.view;

import android.animation.ValueAnimator;
import android.view.View;

class CellPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final CellLayout.LayoutParams params;
    final int startX;
    final int endX;
    final int startY;
    final int endY;
    final CellLayout layout;

    CellPositionUpdater(CellLayout layout, CellLayout.LayoutParams params, int startX, int endX, int startY, int endY, View view) {
        this.layout = layout;
        this.params = params;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // Linear blend truncated to int: startX 0, endX 100 and v 0.25 give pixelX 25.
        params.pixelX = (int) (startX * (1 - v) + endX * v);
        params.pixelY = (int) (startY * (1 - v) + endY * v);
        view.requestLayout();
    }
}
