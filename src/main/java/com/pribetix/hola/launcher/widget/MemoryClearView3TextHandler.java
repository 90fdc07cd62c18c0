/*
 * Handler that copies the view's displayPercent, truncated to an int, into infoText. It ignores
 * the message content, so any message refreshes the text.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class MemoryClearView3TextHandler extends Handler {

    final MemoryClearWidgetView3 view;

    MemoryClearView3TextHandler(MemoryClearWidgetView3 view)
    {
        this.view = view;
    }

    public void handleMessage(Message message)
    {
        String s = "";
        // For example, 73.5 becomes 73.
        String percentText = (new StringBuilder()).append(s).append((int)view.displayPercent).toString();
        view.infoText.setText((new StringBuilder()).append("").append(percentText).toString());
    }
}
