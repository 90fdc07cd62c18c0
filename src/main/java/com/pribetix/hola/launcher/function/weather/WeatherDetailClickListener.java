package com.pribetix.hola.launcher.function.weather;

import android.view.View;

import com.pribetix.hola.launcher.R;

/**
 * The detail screen's buttons: back closes the screen, select-city opens the city search, and
 * clear empties the query, or closes the search when it is already empty.
 */
class WeatherDetailClickListener implements View.OnClickListener {
    final WeatherDetailActivity activity;

    WeatherDetailClickListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switching on ids works only while the R ids are constants, as in an app module.
        switch (v.getId()) {
            case R.id.foto_weather_back:
                activity.finish();
                break;
            case R.id.foto_weather_select_city:
                activity.detailView.setVisibility(View.GONE);
                activity.searchAddressView.setVisibility(View.VISIBLE);
                // Focus moves to the query, so typing can start at once.
                activity.queryEdit.requestFocus();
                break;
            case R.id.search_city_clear:
                // With the box already empty, a tap on clear leaves the search view.
                if (activity.queryEdit.length() > 0) {
                    activity.queryEdit.setText("");
                } else {
                    activity.searchAddressView.setVisibility(View.GONE);
                    activity.detailView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
