/*
 * Runnable that pushes the weather fields held statically in AppState into the diamond widget,
 * reading them at the moment it runs.
 */
package com.pribetix.hola.launcher.widget;

import com.pribetix.hola.launcher.utils.AppState;

class WeatherWidgetDiamondRefresher implements Runnable {

    final WeatherWidgetDiamond diamond;

    WeatherWidgetDiamondRefresher(WeatherWidgetDiamond diamond)
    {
        this.diamond = diamond;
    }

    public void run()
    {
        diamond.updateWeather(AppState.weatherCondition, AppState.weatherTemperature, AppState.weatherCity, AppState.weatherLow, AppState.weatherHigh);
    }
}
