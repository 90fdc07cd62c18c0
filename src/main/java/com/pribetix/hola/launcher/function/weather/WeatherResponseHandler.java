/*
 * Turns the HTTP client's JSON callbacks into WeatherCallback calls, so WeatherApi callers get
 * only a JSON object or an error string.
 */
package com.pribetix.hola.launcher.function.weather;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Passes a weather answer to its WeatherCallback; an error answer gives its message.
 */
class WeatherResponseHandler extends JsonHttpResponseHandler {
    final WeatherCallback callback;

    WeatherResponseHandler(WeatherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // With a JSON error body its "message" is passed, or "" when that key is missing; without
        // a body the throwable's text is passed, or "null" when the throwable is null too.
        callback.onFailure(errorResponse != null ? errorResponse.optString("message") : String.valueOf(throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The raw body of a non-JSON answer is passed on as the error text.
        callback.onFailure(responseString);
    }
}
