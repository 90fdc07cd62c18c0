package com.pribetix.hola.launcher.function.weather;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Loads the weather of the picked city ("l" is "lon=..&lat=..") and goes back to the detail view.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final WeatherDetailActivity activity;

    CityItemClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The items are the JSONObjects in CityListAdapter.cities.
        JSONObject city = (JSONObject) activity.cityAdapter.getItem(position);
        // The detail view is shown at once; WeatherLoader fills it when the answer arrives.
        activity.searchAddressView.setVisibility(View.GONE);
        activity.detailView.setVisibility(View.VISIBLE);
        activity.weatherApi.getWeatherByQuery(city.optString("l"), new WeatherLoader(activity));
    }
}
