/*
 * Timer task that animates the memory arc by 0.5 degrees a tick. While running is set it shrinks
 * currentAngle down to 60, then clears running. Once running is clear, it grows the angle up to
 * targetAngle. At the target it clamps the angle and cancels itself and the spin timer. It then
 * sends arg1 1 to the view's handler to report the result.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearView2ArcTask extends TimerTask {

    final MemoryClearWidgetView2 view;

    MemoryClearView2ArcTask(MemoryClearWidgetView2 view)
    {
        this.view = view;
    }

    public void run()
    {
        // Shrink the arc down to 60 degrees first, then grow it to the target angle.
        if(view.running)
            if(view.currentAngle > 60F)
            {
                // percent is the share of a full turn past startAngle: currentAngle 150 with
                // startAngle 60 gives (90 / 360) * 100 = 25.
                view.percent = (int)(((view.currentAngle - view.startAngle) / 360F) * 100F);
                view.currentAngle -= 0.5D;
                view.postInvalidate();
                return;
            } else
            {
                view.percent = (int)(((view.currentAngle - view.startAngle) / 360F) * 100F);
                // Clearing running hands every later tick to the growing branches below.
                view.running = false;
                return;
            }
        if(view.currentAngle < view.targetAngle)
        {
            view.percent = (int)(((view.currentAngle - view.startAngle) / 360F) * 100F);
            view.currentAngle += 0.5D;
            view.postInvalidate();
            return;
        }
        if(view.currentAngle >= view.targetAngle)
        {
            view.currentAngle = view.targetAngle;
            view.percent = (int)(((view.currentAngle - view.startAngle) / 360F) * 100F);
            cancel();
            Message message = new Message();
            message.arg1 = 1;
            view.spinTimer.cancel();
            view.handler.sendMessage(message);
            return;
        } else
        {
            return;
        }
    }
}
