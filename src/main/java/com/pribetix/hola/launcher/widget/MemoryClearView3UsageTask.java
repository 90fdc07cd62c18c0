/*
 * Timer task that refreshes memory figures, sets percent and displayPercent to the used share of
 * total memory, then requests a redraw.
 */
package com.pribetix.hola.launcher.widget;

import com.pribetix.hola.launcher.widget.data.MemoryData;

import java.util.TimerTask;

class MemoryClearView3UsageTask extends TimerTask {

    final MemoryClearWidgetView3 view;

    MemoryClearView3UsageTask(MemoryClearWidgetView3 view)
    {
        this.view = view;
    }

    public void run()
    {
        view.memoryData.refresh();
        // Total 2000 with 500 available gives 1500 / 2000 * 100 = 75.
        view.percent = (int)(((float)(MemoryData.totalMemory - MemoryData.availableMemory) * 1.0F) / (float)MemoryData.totalMemory * 100F);
        view.displayPercent = view.percent;
        view.postInvalidate();
    }
}
