/*
 * Backs the city search list with the JSON objects that CityListResponseHandler puts into cities;
 * each row is a TextView inflated from weather_city_item and reused when Android hands it back,
 * and CityItemClickListener reads the same objects by position.
 */
package com.pribetix.hola.launcher.function.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The found cities, the items of WeatherDetailActivity.parseCityList: each row shows the name
 * from "a" ("n=New York, New York, United States").
 */
class CityListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the list has no rows before the first answer; CityListResponseHandler
     * replaces the whole list rather than adding to it.
     */
    List cities = new ArrayList();

    CityListAdapter(WeatherDetailActivity activity, Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to TextView, so the root of weather_city_item must be a
        // TextView.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(R.layout.weather_city_item, parent, false);
        }
        String name = ((JSONObject) cities.get(position)).optString("a");
        // Drops the "n=" prefix, e.g. "n=Paris, Ile-de-France, France" shows "Paris,
        // Ile-de-France, France"; other text is shown as it is.
        view.setText(name.startsWith("n=") ? name.substring(2) : name);
        return view;
    }
}
