/*
 * Refreshes the widget on every message it receives. For what 3 it also shows the clean result
 * toast, using the freed amount carried in arg1.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearWidget4ResultHandler extends Handler {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4ResultHandler(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void handleMessage(Message msg)
    {
        widget.updateView();
        if(msg.what == 3)
        {
            int i = msg.arg1;
            // Amounts under 20 are shown as best with 0M, so 12 freed displays as 0M.
            if(i < 20)
                widget.showToast(widget.getResources().getString(com.pribetix.hola.launcher.R.string.memory_optimization_best), "0M");
            else
                widget.showToast(widget.getResources().getString(com.pribetix.hola.launcher.R.string.memory_release), (new StringBuilder()).append(i).append("M").toString());
        }
    }
}
