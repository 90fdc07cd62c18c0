/*
 * Click handler bound to one clock widget. On any tap, whatever view was clicked, it builds a
 * date-settings intent and starts it through that widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class DefaultDateClickListener implements View.OnClickListener {
    final DigitalClockWidgetDefault owner;

    DefaultDateClickListener(DigitalClockWidgetDefault digitalClockWidgetDefault) {
        owner = digitalClockWidgetDefault;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
