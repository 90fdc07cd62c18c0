/*
 * On tap, opens the weather detail activity through an explicit intent that is built from and
 * started by the diamond widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;

class WeatherWidgetDiamondClick implements View.OnClickListener {

    final WeatherWidgetDiamond diamond;

    WeatherWidgetDiamondClick(WeatherWidgetDiamond diamond)
    {
        this.diamond = diamond;
    }

    public void onClick(View v)
    {
        diamond.getContext().startActivity(new Intent(diamond.getContext(), WeatherDetailActivity.class));
    }
}
