package com.pribetix.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

/**
 * Counts displayPercent up to 100, then back down to percent, 0.5 per tick; touched marks the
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
        if(view.displayPercent < 100F && !view.touched)
            view.displayPercent += 0.5D;
        else
        if(view.displayPercent >= 100F && !view.touched)
        {
            // From here the next ticks count down.
            view.touched = true;
            view.displayPercent = 100F;
        } else
        if(view.displayPercent <= 100F && view.touched)
        {
            view.displayPercent -= 0.5D;
            // Clamp at the real usage, stop the task, and report the freed amount.
            if(view.displayPercent <= (float)view.percent)
            {
                view.displayPercent = view.percent;
                cancel();
                view.touched = false;
                Message message = new Message();
                // Fractional megabytes are dropped; values under 20 show as "0M".
                message.arg1 = (int) view.lastFreed;
                message.what = 101;
                view.finished = false;
                view.refreshHandler.sendMessage(message);
            }
        }
        // Redraw, text refresh and progress callback run on every tick, including the last one.
        view.postInvalidate();
        view.waveHandler.sendEmptyMessage(0);
        view.progressListener.setProgress((int)view.displayPercent);
    }
}
