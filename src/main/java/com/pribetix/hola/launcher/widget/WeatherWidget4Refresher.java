/*
 * Runnable that pushes the weather fields held statically in AppState into the widget, reading
 * them at the moment it runs.
 */
package com.pribetix.hola.launcher.widget;

import com.pribetix.hola.launcher.utils.AppState;

class WeatherWidget4Refresher implements Runnable {

    final WeatherWidget4 widget;

    WeatherWidget4Refresher(WeatherWidget4 widget)
    {
        this.widget = widget;
    }

    public void run()
    {
        widget.updateWeather(AppState.weatherCondition, AppState.weatherTemperature, AppState.weatherCity, AppState.weatherLow, AppState.weatherHigh);
    }
}
