/*
 * Timer task that refreshes memory figures, takes the view's current angle and derives percent
 * from it. It redraws via postInvalidate, since it runs on the timer thread.
 */
package com.pribetix.hola.launcher.widget;

import java.util.TimerTask;

class MemoryClearView2AngleTask extends TimerTask {

    final MemoryClearWidgetView2 view;

    MemoryClearView2AngleTask(MemoryClearWidgetView2 view)
    {
        this.view = view;
    }

    public void run()
    {
        view.memoryData.refresh();
        view.currentAngle = view.getCurrentAngle();
        view.percent = (int)(((view.currentAngle - view.startAngle) / 360F) * 100F);
        view.postInvalidate();
    }
}
