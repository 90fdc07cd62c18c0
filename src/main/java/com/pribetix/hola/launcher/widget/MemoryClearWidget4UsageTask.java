/*
 * Timer task that polls memory use whenever no clean is running. It sets usedMem, pushes the arc
 * angle to the listener and posts message 0 so the widget refreshes.
 */
package com.pribetix.hola.launcher.widget;

import com.pribetix.hola.launcher.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearWidget4UsageTask extends TimerTask {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4UsageTask(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void run()
    {
        // A clean's animation owns usedMem until it ends with the measured value.
        if(widget.cleaning)
            return;
        widget.memoryData.refresh();
        widget.usedMem = MemoryData.totalMemory - MemoryData.availableMemory;
        widget.listener.setArcAngle(((float)widget.usedMem * 1.0F) / (float)widget.totalMem * 180F);
        widget.handler.sendEmptyMessage(0);
    }
}
