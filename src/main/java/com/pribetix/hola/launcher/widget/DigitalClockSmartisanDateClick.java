/*
 * On tap, opens the system date and time settings screen, starting it through the Smartisan
 * clock's own context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

class DigitalClockSmartisanDateClick implements View.OnClickListener {

    final DigitalClockWidgetSmartisan smartisan;

    DigitalClockSmartisanDateClick(DigitalClockWidgetSmartisan smartisan)
    {
        this.smartisan = smartisan;
    }

    public void onClick(View v)
    {
        smartisan.getContext().startActivity((new Intent("android.settings.DATE_SETTINGS")));
    }
}
