package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

/**
 * Second tap target on the Smartisan clock that opens the same date settings screen.
 */
class DigitalClockSmartisanDateClickAlt implements View.OnClickListener {

    final DigitalClockWidgetSmartisan smartisan;

    DigitalClockSmartisanDateClickAlt(DigitalClockWidgetSmartisan smartisan)
    {
        this.smartisan = smartisan;
    }

    public void onClick(View v)
    {
        smartisan.getContext().startActivity((new Intent("android.settings.DATE_SETTINGS")));
    }
}
