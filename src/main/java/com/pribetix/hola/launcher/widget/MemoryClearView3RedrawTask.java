/*
 * Timer task that only requests a redraw, using postInvalidate because it runs off the UI thread.
 */
package com.pribetix.hola.launcher.widget;

import java.util.TimerTask;

class MemoryClearView3RedrawTask extends TimerTask {

    final MemoryClearWidgetView3 view;

    MemoryClearView3RedrawTask(MemoryClearWidgetView3 view)
    {
        this.view = view;
    }

    public void run()
    {
        view.postInvalidate();
    }
}
