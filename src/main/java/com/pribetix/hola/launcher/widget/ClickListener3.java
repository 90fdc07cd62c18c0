package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class ClickListener3 implements View.OnClickListener {
    final DigitalClockWidget3 owner;

    ClickListener3(DigitalClockWidget3 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
