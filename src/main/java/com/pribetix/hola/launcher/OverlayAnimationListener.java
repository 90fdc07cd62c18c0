/*
 * Drops the overlay view back to no layer once its slide animation ends, undoing the hardware
 * layer that SearchOverlayController.show sets for the drag.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OverlayAnimationListener extends AnimatorListenerAdapter {
    final SearchOverlayController controller;

    OverlayAnimationListener(SearchOverlayController controller) {
        super();
        this.controller = controller;
    }

    public void onAnimationEnd(Animator animation) {
        controller.overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
