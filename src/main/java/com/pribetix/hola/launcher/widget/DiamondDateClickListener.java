/*
 * Click handler bound to one diamond clock widget. On any tap, whatever view was clicked, it
 * builds a date-settings intent and starts it through that widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system date settings.
 */
class DiamondDateClickListener implements View.OnClickListener {
    final DigitalClockWidgetDiamond owner;

    DiamondDateClickListener(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        owner = digitalClockWidgetDiamond;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
    }
}
