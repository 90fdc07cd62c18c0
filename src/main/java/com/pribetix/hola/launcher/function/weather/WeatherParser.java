/*
 * Turns the weather service's JSON answer into a WeatherInfo, and gives null when the answer lacks
 * a field it needs.
 */
package com.pribetix.hola.launcher.function.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a current-weather answer of the weather service.
 */
public class WeatherParser {

    /**
     * @return the weather, or null when the answer cannot be read
     */
    public static WeatherInfo parseWeather(JSONObject json) {
        // Every field is read with a get call that throws JSONException when the key is missing or
        // of the wrong type, so no partly filled WeatherInfo is ever returned.
        try {
            WeatherInfo info = new WeatherInfo();
            info.cityName = json.getString("name");
            JSONObject main = json.getJSONObject("main");
            info.temperature = main.getDouble("temp");
            info.maxTemp = main.getDouble("temp_max");
            info.minTemp = main.getDouble("temp_min");
            info.humidity = main.getDouble("humidity");
            // Only the first entry of "weather" is read; its "icon" becomes the condition code,
            // e.g. "10n", for WeatherIcons. An empty array throws, so the result is null.
            info.conditionCode = json.getJSONArray("weather").getJSONObject(0).getString("icon");
            JSONObject wind = json.getJSONObject("wind");
            info.windSpeed = (float) wind.getDouble("speed");
            info.windDirection = (float) wind.getDouble("deg");
            JSONObject coord = json.getJSONObject("coord");
            // Builds the query that getWeatherByQuery takes, e.g. lon 2.35 and lat 48.85 give
            // "lon=2.35&lat=48.85"; WeatherLoader stores it as the "location" preference.
            info.locationKey = "lon=" + coord.getDouble("lon") + "&lat=" + coord.getDouble("lat");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
