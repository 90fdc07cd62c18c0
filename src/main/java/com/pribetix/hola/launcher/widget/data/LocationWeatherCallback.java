/*
 * Handles the weather lookup started from the saved location. A parsed result replaces the stored
 * location with the result's location key, fills AppState's weather fields with text forms of the
 * values, and broadcasts the weather update action, which the clock's receiver turns into a
 * snapshot refresh. Null or unparsable responses and failures change nothing.
 */
package com.pribetix.hola.launcher.widget.data;

import android.content.Intent;

import com.pribetix.hola.launcher.function.weather.WeatherCallback;
import com.pribetix.hola.launcher.function.weather.WeatherInfo;
import com.pribetix.hola.launcher.function.weather.WeatherParser;
import com.pribetix.hola.launcher.utils.AppState;

import org.json.JSONObject;

class LocationWeatherCallback implements WeatherCallback {

        final DigitalClockData clock;

        LocationWeatherCallback(DigitalClockData clock) {
            this.clock = clock;
        }

        @Override
        public void onSuccess(JSONObject object) {
            if(object != null) {
                WeatherInfo weatherInfo = WeatherParser.parseWeather(object);
                if (weatherInfo != null) {
                    // Remember the resolved location for later refreshes.
                    clock.prefs.edit().putString("location", weatherInfo.locationKey).apply();

                    AppState.weatherInfo = weatherInfo;
                    Intent i = new Intent();
                    i.setAction("com.colo.update.weather");
                    AppState.weatherCity = weatherInfo.cityName;
                    // The cast truncates toward zero, so 23.7 becomes "23" and -0.5 becomes "0".
                    AppState.weatherTemperature = "" + (int)(weatherInfo.temperature);
                    AppState.weatherCondition = weatherInfo.conditionCode;
                    AppState.weatherHigh = "" + (int)(weatherInfo.maxTemp);
                    AppState.weatherLow = "" + (int)(weatherInfo.minTemp);

                    // Sent after AppState is filled so that receivers read the new values.
                    clock.context.sendBroadcast(i);
                }
            }
        }

        @Override
        public void onFailure(String error) { }
    }
