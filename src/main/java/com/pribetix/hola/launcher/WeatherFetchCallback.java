/*
 * Handles a weather reply for the fixed-city request. It parses the JSON and, if parsing yields a
 * result, copies the values into the shared AppState fields and saves the location key. It then
 * broadcasts an update at once.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;

import com.pribetix.hola.launcher.function.weather.WeatherCallback;
import com.pribetix.hola.launcher.function.weather.WeatherInfo;
import com.pribetix.hola.launcher.function.weather.WeatherParser;
import com.pribetix.hola.launcher.utils.AppState;

import org.json.JSONObject;

class WeatherFetchCallback implements WeatherCallback {
    final WeatherFetchRunnable owner;

    WeatherFetchCallback(WeatherFetchRunnable weatherfetchrunnable) {
        owner = weatherfetchrunnable;
    }

    @Override
    public void onFailure(String s) {
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        WeatherInfo weatherinfo = WeatherParser.parseWeather(jsonobject);
        if (weatherinfo != null) {
            AppState.weatherInfo = weatherinfo;
            AppState.weatherCity = weatherinfo.cityName;
            // Temperatures are truncated toward zero by the int cast before becoming strings: 21.7
            // gives "21" and -3.6 gives "-3".
            AppState.weatherTemperature = (int) weatherinfo.temperature + "";
            AppState.weatherCondition = weatherinfo.conditionCode;
            AppState.weatherHigh = (int) weatherinfo.maxTemp + "";
            AppState.weatherLow = (int) weatherinfo.minTemp + "";
            // apply() writes the preference asynchronously, so this does not block on disk.
            owner.launcher.prefs.edit().putString("location", weatherinfo.locationKey).apply();
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            owner.launcher.sendBroadcast(intent);
        }
    }
}
