package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Starts the same memory clean when the clean button of the widget is tapped.
 */
class MemoryClearWidget4ButtonCleanClick implements View.OnClickListener {

    final MemoryClearWidget4 widget;

    MemoryClearWidget4ButtonCleanClick(MemoryClearWidget4 widget)
    {
        this.widget = widget;
    }

    /**
     * Same action as tapping the percentage bar: both call startClean.
     */
    public void onClick(View v)
    {
        widget.startClean();
    }
}
