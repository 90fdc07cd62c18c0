package com.pribetix.hola.launcher.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notes on each press whether it landed on the icon's remove corner.
 */
class BubbleTouchListener implements View.OnTouchListener {
    final BubbleTextView view;

    BubbleTouchListener(BubbleTextView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to whole pixels and relative to the touched view.
            view.updateRemoveIconClick((int) event.getX(), (int) event.getY());
        }
        // Never consumes the touch, so clicks and long presses still reach the view.
        return false;
    }
}
