/*
 * Click handler bound to one garlend clock widget. On any tap, whatever view was clicked, it
 * builds a date-settings intent and starts it through that widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class GarlendDateClickListener implements View.OnClickListener {
    final DigitalClockWidgetGarlend owner;

    GarlendDateClickListener(DigitalClockWidgetGarlend digitalClockWidgetGarlend) {
        owner = digitalClockWidgetGarlend;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
