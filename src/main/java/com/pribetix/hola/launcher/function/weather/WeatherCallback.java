package com.pribetix.hola.launcher.function.weather;

import org.json.JSONObject;

/**
 * Receives the answer of a WeatherApi request.
 */
public interface WeatherCallback {
    public void onSuccess(JSONObject json);

    /**
     * Receives only a message text, not the exception.
     */
    public void onFailure(String error);
}
