package com.pribetix.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

/**
 * Counts displayPercent up to 100, then back down to percent, 0.5 per tick; draining marks the
 * downward phase.
 */
class MemoryClearView3ProgressTask extends TimerTask {

    final MemoryClearWidgetView3 view;

    MemoryClearView3ProgressTask(MemoryClearWidgetView3 view)
    {
        this.view = view;
    }

    public void run()
    {
        // Fill up to 100, then drain back down to the current usage.
        if(view.displayPercent < 100F && !view.draining)
            view.displayPercent += 0.5D;
        else
        if(view.displayPercent >= 100F && !view.draining)
        {
            // From here the next ticks count down.
            view.draining = true;
            view.displayPercent = 100F;
        } else
        if(view.displayPercent <= 100F && view.draining)
        {
            view.displayPercent -= 0.5D;
            // Clamp at the real usage, stop the task, and report the freed amount.
            if(view.displayPercent <= (float)view.percent)
            {
                view.displayPercent = view.percent;
                cancel();
                view.draining = false;
                Message message = new Message();
                // Fractional megabytes are dropped; values under 20 show as "0M".
                message.arg1 = (int) view.lastFreed;
                message.what = 101;
                view.cleaning = false;
                view.resultHandler.sendMessage(message);
            }
        }
        // Redraw, text refresh and progress callback run on every tick, including the last one.
        view.postInvalidate();
        view.textHandler.sendEmptyMessage(0);
        view.progressListener.setProgress((int)view.displayPercent);
    }
}
