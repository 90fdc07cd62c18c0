package com.pribetix.hola.launcher.function.weather;

/**
 * Shows loaded weather on the detail screen, on the UI thread.
 */
class ShowWeatherRunnable implements Runnable {
    final WeatherDetailActivity activity;
    final WeatherInfo weatherInfo;

    ShowWeatherRunnable(WeatherDetailActivity activity, WeatherInfo weatherInfo) {
        this.activity = activity;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public void run() {
        // Does no thread switch itself; whoever runs it decides the thread.
        activity.showWeather(weatherInfo);
    }
}
