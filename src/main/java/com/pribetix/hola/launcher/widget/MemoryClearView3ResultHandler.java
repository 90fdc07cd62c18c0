/*
 * Shows the clean result toast when a message with what 101 arrives, reading the freed amount from
 * arg1. Other messages are ignored.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearView3ResultHandler extends Handler {

    final MemoryClearWidgetView3 view;

    MemoryClearView3ResultHandler(MemoryClearWidgetView3 view)
    {
        this.view = view;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 101)
        {
            int i = message.arg1;
            // Below 20 the toast gives the best-state text with 0M. For example, arg1 45 gives the
            // release text with 45M.
            if(i < 20)
                view.showToast(view.getResources().getString(com.pribetix.hola.launcher.R.string.memory_optimization_best), "0M");
            else
                view.showToast(view.getResources().getString(com.pribetix.hola.launcher.R.string.memory_release), (new StringBuilder()).append(i).append("M").toString());
        }
    }
}
