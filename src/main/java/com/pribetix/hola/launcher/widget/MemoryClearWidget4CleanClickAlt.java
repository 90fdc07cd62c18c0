package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Another tap target on the widget that starts the same memory clean.
 */
class MemoryClearWidget4CleanClickAlt implements View.OnClickListener {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4CleanClickAlt(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        widget.startClean();
    }
}
