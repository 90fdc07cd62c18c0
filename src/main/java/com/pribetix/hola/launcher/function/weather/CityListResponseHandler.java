/*
 * Receives the answer of WeatherApi.searchCity, turns it into a list through
 * WeatherDetailActivity.parseCityList, and switches the search screen between the city list and
 * the "no city" text. Both failure callbacks take the same path as an answer that gives no list.
 */
package com.pribetix.hola.launcher.function.weather;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows the cities of a search answer, or the "no city" text when there are none.
 */
class CityListResponseHandler extends JsonHttpResponseHandler {
    final WeatherDetailActivity activity;

    CityListResponseHandler(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        showCities(activity.parseCityList(response));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        showCities(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        showCities(null);
    }

    private void showCities(List cities) {
        // The loading bar shown by CitySearchWatcher is hidden whatever the outcome.
        activity.loadingBar.setVisibility(View.GONE);
        // Null comes from a failure or from parseCityList; the adapter keeps its old cities, but
        // the list is hidden.
        if (cities == null) {
            activity.noCityText.setVisibility(View.VISIBLE);
            activity.cityList.setVisibility(View.GONE);
        } else {
            // The adapter gets this very list, not a copy, and notifyDataSetChanged must follow so
            // the rows are rebuilt.
            activity.cityAdapter.cities = cities;
            activity.cityAdapter.notifyDataSetChanged();
            activity.noCityText.setVisibility(View.GONE);
            activity.cityList.setVisibility(View.VISIBLE);
        }
    }
}
