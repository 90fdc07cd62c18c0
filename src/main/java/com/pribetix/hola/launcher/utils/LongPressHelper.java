/*
 * Queues a long click on the view's message queue after the system long-press timeout. start
 * clears any earlier one first, so at most one is queued per helper.
 */
package com.pribetix.hola.launcher.utils;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs the view's long click once a press has lasted the long-press timeout.
 */
public class LongPressHelper implements Runnable {
    private final View view;
    private boolean pending;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void start() {
        cancel();
        pending = true;
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    public void cancel() {
        pending = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (pending && view.getParent() != null) {
            pending = false;
            // The press state is cleared only when a listener handled the long click.
            if (view.performLongClick()) {
                view.setPressed(false);
            }
        }
    }
}
