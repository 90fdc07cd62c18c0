package com.pribetix.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of an item's click animation, hands the tap to the launcher.
 */
class AnimEndListener extends AnimatorListenerAdapter {
    final CustomizeItemAppView itemView;
    final View view;

    AnimEndListener(CustomizeItemAppView itemView, View view) {
        this.itemView = itemView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resets the item before the launcher handles the tap, so the click runs only after the
        // animation ends.
        itemView.onClickEnd(view);
        itemView.launcher.onClick(view);
    }
}
