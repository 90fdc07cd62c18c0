/*
 * Requests weather for a fixed city when run, but only when no weather is cached yet and the
 * network is available.
 */
package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.function.weather.WeatherApi;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.NetworkUtils;

class WeatherFetchRunnable implements Runnable {
    final Launcher launcher;

    WeatherFetchRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // An existing AppState.weatherInfo skips the request entirely, so repeated runs do not
        // refetch.
        if (AppState.weatherInfo == null && NetworkUtils.isNetworkAvailable(launcher)) {
            WeatherApi.getInstance().
                getWeatherByCity("NewYork", new WeatherFetchCallback(this));
        }
    }
}
