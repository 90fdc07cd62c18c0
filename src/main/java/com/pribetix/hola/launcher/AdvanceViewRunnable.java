/*
 * Advances one widget's auto-advance view when run. WidgetAdvanceHandler posts it only after
 * checking that the view implements Advanceable.
 */
package com.pribetix.hola.launcher;

import android.view.View;
import android.widget.Advanceable;

class AdvanceViewRunnable implements Runnable {
    final WidgetAdvanceHandler handler;
    final View view;

    AdvanceViewRunnable(WidgetAdvanceHandler widgetadvancehandler, View view1) {
        handler = widgetadvancehandler;
        view = view1;
    }

    @Override
    public void run() {
        ((Advanceable) view).advance();
    }
}
