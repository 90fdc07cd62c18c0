/*
 * On tap, opens the weather detail activity, building an explicit intent from the magazine clock's
 * context and starting it through that same context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

class DigitalClockMagazineWeatherClick implements View.OnClickListener {

    final DigitalClockWidgetMagazine magazine;

    DigitalClockMagazineWeatherClick(DigitalClockWidgetMagazine magazine)
    {
        this.magazine = magazine;
    }

    public void onClick(View v)
    {
        magazine.getContext().startActivity(new Intent(magazine.getContext(), WeatherDetailActivity.class));
    }
}
