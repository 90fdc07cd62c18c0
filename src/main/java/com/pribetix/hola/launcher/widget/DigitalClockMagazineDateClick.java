/*
 * On tap, opens the system date and time settings screen, starting it through the magazine clock's
 * own context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

class DigitalClockMagazineDateClick implements View.OnClickListener {

    final DigitalClockWidgetMagazine magazine;

    DigitalClockMagazineDateClick(DigitalClockWidgetMagazine magazine)
    {
        this.magazine = magazine;
    }

    public void onClick(View v)
    {
        magazine.getContext().startActivity((new Intent("android.settings.DATE_SETTINGS")));
    }
}
