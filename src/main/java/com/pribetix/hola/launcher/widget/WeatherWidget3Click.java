/*
 * On tap, opens the weather detail activity with an explicit intent built from and started by the
 * widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

class WeatherWidget3Click implements View.OnClickListener {

    final WeatherWidget3 widget;

    WeatherWidget3Click(WeatherWidget3 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        widget.getContext().startActivity(new Intent(widget.getContext(), WeatherDetailActivity.class));
    }
}
