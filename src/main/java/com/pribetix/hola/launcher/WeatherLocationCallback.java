/*
 * Handles a weather reply for a located city. It parses the JSON and fills AppState as
 * WeatherFetchCallback does.
 */
package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.function.weather.WeatherCallback;
import com.pribetix.hola.launcher.function.weather.WeatherInfo;
import com.pribetix.hola.launcher.function.weather.WeatherParser;
import com.pribetix.hola.launcher.utils.AppState;

import org.json.JSONObject;

class WeatherLocationCallback implements WeatherCallback {
    final WeatherLocationListener owner;

    WeatherLocationCallback(WeatherLocationListener weatherlocationlistener) {
        owner = weatherlocationlistener;
    }

    @Override
    public void onFailure(String s) {
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        WeatherInfo weatherinfo = WeatherParser.parseWeather(jsonobject);
        // An unparseable reply leaves AppState and the saved location untouched.
        if (weatherinfo == null)
            return;
        AppState.weatherInfo = weatherinfo;
        owner.launcher.prefs.edit().putString("location", weatherinfo.locationKey).apply();
        AppState.weatherCity = weatherinfo.cityName;
        // The int cast truncates toward zero: 18.9 becomes "18".
        AppState.weatherTemperature = (int) weatherinfo.temperature + "";
        AppState.weatherCondition = weatherinfo.conditionCode;
        AppState.weatherHigh = (int) weatherinfo.maxTemp + "";
        AppState.weatherLow = (int) weatherinfo.minTemp + "";
        // Unlike the fixed-city callback, the update broadcast is posted 100 ms later on the
        // launcher's main handler rather than sent inline.
        owner.launcher.mainHandler.postDelayed(new WeatherBroadcastRunnable(this), 100L);
    }
}
