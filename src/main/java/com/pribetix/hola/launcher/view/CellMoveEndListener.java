/*
 * Finishes a cell's reorder move. On a normal end it lets the cell take its new position and
 * requests layout; in every case it drops the params' entry from CellLayout.reorderAnimators.
 */
package com.pribetix.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CellMoveEndListener extends AnimatorListenerAdapter {
    final View view;
    final CellLayout.LayoutParams params;
    final CellLayout layout;
    boolean cancelled = false;

    CellMoveEndListener(CellLayout layout, CellLayout.LayoutParams params, View view) {
        this.layout = layout;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The platform calls onAnimationEnd after onAnimationCancel, so this flag keeps a
        // cancelled move from repositioning the cell.
        if (!cancelled) {
            params.canReposition = true;
            view.requestLayout();
        }

        if (layout.reorderAnimators.containsKey(params)) {
            layout.reorderAnimators.remove(params);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
