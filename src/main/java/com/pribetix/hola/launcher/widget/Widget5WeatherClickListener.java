/*
 * Held by a DigitalClockWidget5: each click builds an explicit intent for WeatherDetailActivity
 * from the widget's context and starts it there.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

class Widget5WeatherClickListener implements View.OnClickListener {
    final DigitalClockWidget5 owner;

    Widget5WeatherClickListener(DigitalClockWidget5 widget) {
        owner = widget;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(owner.getContext(), WeatherDetailActivity.class));
    }
}
