/*
 * Timer task that animates the memory arc during a clean. Each tick while not rising, usedMem
 * drops by one until it reaches zero, and rising is then set. Each tick while rising, usedMem
 * grows by one up to usedAfterClean. Every tick feeds the arc angle to the listener, and most
 * ticks also post message 0 so the view updates. At the target the task cancels itself and sends
 * message 3 with the truncated delta. It then clears cleaning and rising so usage polling can
 * resume.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidget4AnimTask extends TimerTask {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4AnimTask(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void run()
    {
        // First sweep the arc down to zero, then grow it back up to usedAfterClean.
        if(widget.rising)
        {
            // Rising phase: step up until usedAfterClean is reached, then stop the task and
            // report the result.
            boolean nonNegative;
            boolean belowTarget;
            if(widget.usedMem >= 0F)
                nonNegative = true;
            else
                nonNegative = false;
            if(widget.usedMem < widget.usedAfterClean)
                belowTarget = true;
            else
                belowTarget = false;
            // Both conditions must hold to step up. If usedMem was already at or past the target,
            // the next branch clamps and finishes.
            if(nonNegative & belowTarget)
            {
                widget.usedMem = 1.0F + widget.usedMem;
                widget.handler.sendEmptyMessage(0);
            } else
            if(widget.usedMem >= widget.usedAfterClean)
            {
                widget.usedMem = widget.usedAfterClean;
                cancel();
                Message message = new Message();
                message.arg1 = (int) widget.delta;
                message.what = 3;
                widget.handler.sendMessage(message);
                widget.cleaning = false;
                widget.rising = false;
            }
        } else
        if(widget.usedMem > 0.0F)
        {
            widget.usedMem = widget.usedMem - 1.0F;
            widget.handler.sendEmptyMessage(0);
        } else
        {
            // Any value that stepped just below zero is reset here before the rising phase begins.
            widget.usedMem = 0.0F;
            widget.rising = true;
            widget.handler.sendEmptyMessage(0);
        }
        // Usage is mapped onto a half circle: usedMem 750 of totalMem 1500 gives 750 / 1500 * 180
        // = 90.
        widget.listener.setArcAngle(((float)widget.usedMem * 1.0F) / (float)widget.totalMem * 180F);
    }
}
