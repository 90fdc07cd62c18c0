/*
 * Turns a found location into a weather request. WeatherLocationCallback handles the reply.
 */
package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.function.weather.LocationCallback;
import com.pribetix.hola.launcher.function.weather.WeatherApi;

class WeatherLocationListener implements LocationCallback {
    final Launcher launcher;

    WeatherLocationListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLocationFound(String s) {
        WeatherApi.getInstance().
            getWeatherByCity(s, new WeatherLocationCallback(this));
    }

    @Override
    public void onLocationFailed() {
    }
}
