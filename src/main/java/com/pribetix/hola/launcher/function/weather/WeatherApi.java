package com.pribetix.hola.launcher.function.weather;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pribetix.hola.launcher.function.wallpaper.HttpClients;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.pribetix.hola.launcher.utils.ServerSetting;

import java.io.UnsupportedEncodingException;

/**
 * Requests to the weather service: the current weather of a place (metric units) and the city
 * search. Answers come on the calling thread's Looper, or at once on a thread without one.
 */
public class WeatherApi {
    /**
     * Ends in "&", so a query such as "q=London" is appended directly.
     */
    private static final String WEATHER_URL = "http://api.openweathermap.org/data/2.5/weather?units=metric&";
    /**
     * Ends in "command=", so the encoded search text follows it.
     */
    private static final String CITY_SEARCH_URL =
            "http://sugg.us.search.yahoo.net/gossip-gl-location/?appid=weather&output=json&command=";
    private static WeatherApi instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized WeatherApi getInstance() {
        if (instance == null) {
            instance = new WeatherApi();
        }
        return instance;
    }

    public void getWeatherByCity(String city, WeatherCallback callback) {
        try {
            // The city name is URL-encoded here; queries passed to getWeatherByQuery are used as
            // they are.
            getWeatherByQuery("q=" + DimenUtils.urlEncode(city), callback);
        } catch (UnsupportedEncodingException e) {
            // An encoding error goes to the same callback as a network failure.
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * @param query "q=city" or "lon=..&lat=.." (a WeatherInfo.locationKey)
     */
    public void getWeatherByQuery(String query, WeatherCallback callback) {
        HttpClients.getClient().get(ServerSetting.url(WEATHER_URL + query), new WeatherResponseHandler(callback));
    }

    /**
     * Cities whose name starts with the text; the answer is read by
     * WeatherDetailActivity.parseCityList.
     */
    public void searchCity(String text, JsonHttpResponseHandler handler) {
        try {
            HttpClients.getClient().get(ServerSetting.url(CITY_SEARCH_URL + DimenUtils.urlEncode(text)), handler);
        } catch (UnsupportedEncodingException e) {
            // On an encoding error the handler is never called.
            e.printStackTrace();
        }
    }
}
