/*
 * Each click starts the implicit date settings intent from the owning DigitalClockWidget5's
 * context; the intent names no class, so the system resolves it.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class Widget5DateClickListener implements View.OnClickListener {
    final DigitalClockWidget5 owner;

    Widget5DateClickListener(DigitalClockWidget5 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
