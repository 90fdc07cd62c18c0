package com.pribetix.hola.launcher.function.weather;

import android.content.Intent;

import com.pribetix.hola.launcher.utils.AppState;

import org.json.JSONObject;

/**
 * Loads the weather for the detail screen: once the device's city is found, the weather of the
 * stored location, or of that city when none is stored yet; the weather is copied into AppState,
 * its location stored, and the screen updated.
 */
class WeatherLoader implements LocationCallback, WeatherCallback {
    final WeatherDetailActivity activity;

    WeatherLoader(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(String location) {
        String saved = activity.prefs.getString("location", "");
        // A stored location query is used before the found city. A length over 1 counts an empty
        // or one-character value as none stored.
        if (saved.length() > 1) {
            activity.weatherApi.getWeatherByQuery(saved, this);
        } else {
            activity.weatherApi.getWeatherByCity(location, this);
        }
    }

    @Override
    public void onLocationFailed() {
    }

    @Override
    public void onSuccess(JSONObject json) {
        WeatherInfo weatherInfo = WeatherParser.parseWeather(json);
        // An answer that cannot be read leaves AppState, the stored location and the screen as
        // they were.
        if (weatherInfo == null) {
            return;
        }
        AppState.weatherInfo = weatherInfo;
        AppState.weatherCity = weatherInfo.cityName;
        // Whole degrees, truncated toward zero: 21.7 gives "21" and -0.5 gives "0". The high and
        // low below are done the same way.
        AppState.weatherTemperature = "" + (int) weatherInfo.temperature;
        AppState.weatherCondition = weatherInfo.conditionCode;
        AppState.weatherHigh = "" + (int) weatherInfo.maxTemp;
        AppState.weatherLow = "" + (int) weatherInfo.minTemp;
        // Stores the coordinates, so the next load fetches this same place by query instead of by
        // city.
        activity.prefs.edit().putString("location", weatherInfo.locationKey).apply();
        activity.sendBroadcast(new Intent("com.colo.update.weather"));
        // The view is updated on the UI thread, whichever thread this answer arrives on.
        activity.runOnUiThread(new ShowWeatherRunnable(activity, weatherInfo));
    }

    @Override
    public void onFailure(String error) {
    }
}
