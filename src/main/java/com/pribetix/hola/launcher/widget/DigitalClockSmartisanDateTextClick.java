package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Opens the same date settings screen when the Smartisan clock's weekday and date are tapped.
 */
class DigitalClockSmartisanDateTextClick implements View.OnClickListener {

    final DigitalClockWidgetSmartisan smartisan;

    DigitalClockSmartisanDateTextClick(DigitalClockWidgetSmartisan smartisan)
    {
        this.smartisan = smartisan;
    }

    public void onClick(View v)
    {
        // The action string is that of Settings.ACTION_DATE_SETTINGS. The intent names no
        // component, so the system resolves the screen.
        smartisan.getContext().startActivity((new Intent("android.settings.DATE_SETTINGS")));
    }
}
