/*
 * On each click it builds an explicit intent for WeatherDetailActivity from the owning
 * DigitalClockWidget6's context and starts it, the same target that Widget6WeatherClickListener
 * opens.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

/**
 * Opens the weather detail screen when the temperature is tapped.
 */
class Widget6TemperatureClickListener implements View.OnClickListener {
    final DigitalClockWidget6 owner;

    Widget6TemperatureClickListener(DigitalClockWidget6 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
