/*
 * Each click on the view it is set on starts the implicit date settings intent from the owning
 * DigitalClockWidget6's context, with no target class named.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class Widget6ClockClickListener implements View.OnClickListener {
    final DigitalClockWidget6 owner;

    Widget6ClockClickListener(DigitalClockWidget6 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
