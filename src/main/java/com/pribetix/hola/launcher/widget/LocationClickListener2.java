package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class LocationClickListener2 implements View.OnClickListener {
    final DigitalClockWidget2 owner;

    LocationClickListener2(DigitalClockWidget2 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
