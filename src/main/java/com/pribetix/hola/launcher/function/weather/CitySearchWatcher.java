/*
 * Starts a city search each time the query field changes, showing the loading bar until
 * CityListResponseHandler hides it; only afterTextChanged does any work.
 */
package com.pribetix.hola.launcher.function.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the cities whose name starts with the typed text; an empty text empties the list.
 */
class CitySearchWatcher implements TextWatcher {
    final WeatherDetailActivity activity;

    CitySearchWatcher(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Whitespace-only text counts as empty: both result views are hidden and no request is
        // sent.
        if (text.length() == 0) {
            activity.noCityText.setVisibility(View.GONE);
            activity.cityList.setVisibility(View.GONE);
            return;
        }
        activity.loadingBar.setVisibility(View.VISIBLE);
        // The trimmed text is searched, e.g. "  Par " searches "Par", and each search gets its own
        // handler.
        activity.weatherApi.searchCity(text, new CityListResponseHandler(activity));
    }
}
