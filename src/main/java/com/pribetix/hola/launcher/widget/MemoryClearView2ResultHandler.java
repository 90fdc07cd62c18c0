/*
 * Receives the end-of-clean message from the arc task. When arg1 is 1, it clears the spinning flag
 * and shows a toast with the freed memory.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearView2ResultHandler extends Handler {

    final MemoryClearWidgetView2 view;

    MemoryClearView2ResultHandler(MemoryClearWidgetView2 view)
    {
        this.view = view;
    }

    public void handleMessage(Message message)
    {
        if(message.arg1 == 1)
        {
            view.spinning = false;
            // A delta below 20 is reported as already optimal with 0M. Otherwise delta is
            // truncated, so 57.8 shows as 57M.
            if(view.delta < 20F)
                view.showToast(view.getResources().getString(com.pribetix.hola.launcher.R.string.memory_optimization_best), "0M");
            else
                view.showToast(view.getResources().getString(com.pribetix.hola.launcher.R.string.memory_release), (new StringBuilder()).append((int) view.delta).append("M").toString());
        }
    }
}
