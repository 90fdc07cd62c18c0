/*
 * Starts a memory clean on the widget whenever the view this listener is set on is tapped.
 */
package com.pribetix.hola.launcher.widget;

import android.view.View;

class MemoryClearWidget4CleanClick implements View.OnClickListener {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4CleanClick(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        widget.startClean();
    }
}
