package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Third tap target on the widget that starts the same memory clean.
 */
class MemoryClearWidget4CleanClickSecond implements View.OnClickListener {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4CleanClickSecond(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        widget.startClean();
    }
}
