/*
 * Held by a DigitalClockWidget2: each click builds an explicit intent for WeatherDetailActivity
 * from the widget's context and starts it there.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

class Widget2WeatherClickListener implements View.OnClickListener {
    final DigitalClockWidget2 owner;

    Widget2WeatherClickListener(DigitalClockWidget2 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
