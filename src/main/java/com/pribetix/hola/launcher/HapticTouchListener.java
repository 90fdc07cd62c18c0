/*
 * Gives a short haptic tap when a finger first touches the view, without consuming the touch.
 */
package com.pribetix.hola.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

class HapticTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    HapticTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so only the first finger's down event
        // triggers the feedback.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Returning false lets the view's own touch and click handling still run.
        return false;
    }
}
