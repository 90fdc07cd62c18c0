package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Starts the same memory clean when the percentage bar of the widget is tapped.
 */
class MemoryClearWidget4NumberBarCleanClick implements View.OnClickListener {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4NumberBarCleanClick(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    /**
     * Same action as tapping the clean button: both call startClean.
     */
    public void onClick(View v)
    {
        widget.startClean();
    }
}
