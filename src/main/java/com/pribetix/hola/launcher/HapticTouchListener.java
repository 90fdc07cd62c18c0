package com.pribetix.hola.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives haptic feedback on touch down and never consumes the event.
 */
class HapticTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    HapticTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking with 255 keeps the action code, and 0 is ACTION_DOWN; feedback constant 1 is
        // used.
        if ((event.getAction() & 255) == 0)
            v.performHapticFeedback(1);
        return false;
    }
}
