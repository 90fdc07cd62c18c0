/*
 * Screen that shows detailed weather for one city and also holds a city search panel. On creation
 * it applies a decoded background. It then shows cached weather from AppState and broadcasts its
 * values, or, when online, starts an IP-based location lookup with a WeatherLoader as the
 * callback, or closes when offline. The search field, city list adapter and item clicks go to
 * helper classes that are given this activity, and parseCityList turns a search response into
 * entries for that list. showWeather draws the temperature as digit images and fills in the
 * condition, range, wind and humidity texts.
 */
package com.pribetix.hola.launcher.function.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDetailActivity extends Activity {

    /**
     * Private preferences file named weather_config, opened in onCreate.
     */
    SharedPreferences prefs;
    private static final String TAG = WeatherDetailActivity.class.getSimpleName();

    private ImageView backButton;

    /**
     * Three digit slots for the temperature, from left to right; showWeather hides the leading
     * ones for shorter values and can put a minus sign in the first visible slot.
     */
    private ImageView tempHundredsView;

    private ImageView tempTensView;

    private ImageView tempOnesView;

    private TextView weatherText;
    private ImageView weatherIcon;
    private TextView temperatureText;
    private TextView windLevelText;

    private TextView windSpeedText;
    private TextView humidityText;

    TextView addressText;

    View detailView;
    View searchAddressView;
    ImageButton clearSearchButton;
    ImageView selectCityButton;
    ProgressBar loadingBar;
    EditText queryEdit;
    TextView noCityText;
    ListView cityList;
    private View splitView;
    private FrameLayout rootLayout;

    private final boolean hasPendingLoad = false;
    CityListAdapter cityAdapter;
    /**
     * Shared WeatherApi instance, fetched once when the activity is constructed.
     */
    WeatherApi weatherApi = WeatherApi.getInstance();
    /**
     * Indexed by digit value: entry d is the image for digit d, so the order 0 to 9 must be kept.
     */
    private int[] tempIconIds = {
            R.drawable.weather_icon_number_0, R.drawable.weather_icon_number_1,
            R.drawable.weather_icon_number_2, R.drawable.weather_icon_number_3,
            R.drawable.weather_icon_number_4, R.drawable.weather_icon_number_5,
            R.drawable.weather_icon_number_6, R.drawable.weather_icon_number_7,
            R.drawable.weather_icon_number_8, R.drawable.weather_icon_number_9
    };

    /**
     * Stays null if decoding runs out of memory; it is recycled in onDestroy.
     */
    private Bitmap backgroundBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views in it.
        setContentView(R.layout.activity_weather_main);
        //Flurry(WeatherDetailActivity)
        com.flurry.android.FlurryAgent.logEvent("WeatherDetailActivity");

        // Views are bound before the background is applied and before weather is shown, because
        // both use these fields.
        initViews();
        // An OutOfMemoryError is caught, so the screen opens without its background image instead
        // of crashing.
        try {
            backgroundBitmap = ThemeUtils.decodeRawBitmap(this, R.drawable.foto_weather_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (backgroundBitmap != null) {
            //noinspection deprecation
            rootLayout.setBackground(new BitmapDrawable(backgroundBitmap));
        }

        prefs = getSharedPreferences("weather_config", MODE_PRIVATE);

        // Cached weather is shown at once, and its values are copied into AppState as whole
        // numbers, e.g. 23.7 becomes "23", before the update broadcast goes out.
        if (AppState.weatherInfo != null) {
            // if the local weather data is available, then show the weather first
            showWeather(AppState.weatherInfo);
            // The intent carries no extras; the values are placed in AppState, which is filled
            // before sendBroadcast runs.
            Intent intent = new Intent();
            intent.setAction("com.colo.update.weather");
            AppState.weatherCondition = AppState.weatherInfo.conditionCode;
            AppState.weatherTemperature = "" + (int) AppState.weatherInfo.temperature;
            AppState.weatherCity = AppState.weatherInfo.cityName;
            AppState.weatherHigh = "" + (int) AppState.weatherInfo.maxTemp;
            AppState.weatherLow = "" + (int) AppState.weatherInfo.minTemp;
            sendBroadcast(intent);
        } else {
            // With no cached data and a network, a WeatherLoader is the callback for the lookup
            // thread; with no network the activity closes and shows the notification_network_set
            // text.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // if no weather data is available, then locate and load the weather data
                WeatherLocator.locate(new WeatherLoader(this));
            } else {
                // finish() only schedules the close, so the toast still shows and onCreate goes on
                // to wire up the search views below.
                finish();
                Toast.makeText(this, R.string.notification_network_set, Toast.LENGTH_LONG).show();
            }
        }

        // Each helper is given this activity; this wiring runs on every path, since onCreate never
        // returns early.
        queryEdit.addTextChangedListener(new CitySearchWatcher(this));
        cityAdapter = new CityListAdapter(this, this);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityItemClickListener(this));

    }

    /**
     * 根据传入的数据，在界面上显示天气
     *
     * @param weather 用于显示天气的数据
     */
    public void showWeather(WeatherInfo weather) {

        // A null weather leaves every view unchanged.
        if (weather != null) {
            addressText.setText(weather.cityName);
            // The cast truncates toward zero, so 23.7 gives "23" and -4.6 gives "-4"; the string's
            // length decides how many digit slots are shown.
            String temperature = "" + (int) weather.temperature;
            // One character fills only the ones slot; subtracting 48, the code of '0', turns a
            // digit character into its value, e.g. '7' is 55 and 55 - 48 = 7, and abs of the
            // remainder keeps the index within 0 to 9.
            if (temperature.length() == 1) {
                tempHundredsView.setVisibility(View.GONE);
                tempTensView.setVisibility(View.GONE);
                tempOnesView.setImageResource(tempIconIds[Math.abs((temperature.charAt(0) - 48) % 10)]);
            } else if (temperature.length() == 2) {
                tempHundredsView.setVisibility(View.GONE);
                tempTensView.setVisibility(View.VISIBLE);
                if (temperature.charAt(0) == '-') {
                    tempTensView.setImageResource(R.drawable.weather_icon_negative);
                } else {
                    tempTensView.setImageResource(tempIconIds[Math.abs((temperature.charAt(0) - 48) % 10)]);
                }
                tempOnesView.setImageResource(tempIconIds[Math.abs((temperature.charAt(1) - 48) % 10)]);
            } else if (temperature.length() == 3) {
                tempHundredsView.setVisibility(View.VISIBLE);
                tempTensView.setVisibility(View.VISIBLE);
                tempOnesView.setImageResource(tempIconIds[Math.abs((temperature.charAt(2) - 48) % 10)]);
                tempTensView.setImageResource(tempIconIds[Math.abs((temperature.charAt(1) - 48) % 10)]);
                if (temperature.charAt(0) == '-') {
                    tempHundredsView.setImageResource(R.drawable.weather_icon_negative);
                } else {
                    tempHundredsView.setImageResource(tempIconIds[Math.abs((temperature.charAt(0) - 48) % 10)]);
                }
            }

            weatherText.setText(WeatherIcons.getConditionString(weather.conditionCode, this));
            // These two condition codes use the fixed sunny image; every other code is mapped
            // through WeatherIcons.
            if ("01d".equals(weather.conditionCode) || "01n".equals(weather.conditionCode)) {
                weatherIcon.setImageResource(R.drawable.icon_weather_sunny);
            } else {
                weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(weather.conditionCode, this));
            }
            // Whole degrees by truncation, e.g. a minimum of 12.8 and a maximum of 25.3 give
            // "12°/25°C".
            temperatureText.setText((int) weather.minTemp + "°/" + (int) weather.maxTemp + "°C");

            String windDirection = windDirectionName(weather.windDirection, this);
            windLevelText.setText(windDirection);

            // Fractions are dropped, e.g. 3.9 shows as "3m/s".
            windSpeedText.setText((int) weather.windSpeed + "m/s");

            humidityText.setText((int) weather.getHumidity() + "%");

        }
    }

    /**
     * Splits each entry's d string on & into key=value parts and keeps the lon, lat and n parts
     * whole, prefix included; e.g. "n=Paris&lat=48.8&lon=2.3" gives l "lon=2.3&lat=48.8" and a
     * "n=Paris".
     */
    public List parseCityList(JSONObject res) {
        List<JSONObject> list = null;
        // Returns null when the response is null, has no r key, or r is empty; a JSONException
        // partway returns the entries parsed before it.
        if (res != null && res.has("r")) {
            list = new ArrayList<>();
            try {
                JSONArray ja = res.getJSONArray("r");
                if (ja.length() == 0) {
                    return null;
                } else {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject city = new JSONObject();
                        JSONObject jo = (JSONObject) ja.get(i);
                        String location = jo.getString("d");
                        String[] locs = location.split("&");
                        // A missing part stays empty, so an entry without lat yields l as
                        // "lon=2.3&".
                        String lon = "", lat = "", n = "";
                        for (String loc : locs) {
                            if (loc.startsWith("lon=")) {
                                lon = loc;
                            } else if (loc.startsWith("lat=")) {
                                lat = loc;
                            } else if (loc.startsWith("n=")) {
                                n = loc;
                            }
                        }
                        // lon always comes before lat, whatever order the parts arrived in; a
                        // repeated key keeps its last occurrence.
                        city.put("l", lon + "&" + lat);
                        city.put("a", n);
                        list.add(city);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.foto_weather_back);
        addressText = (TextView) findViewById(R.id.foto_weather_address);
        selectCityButton = (ImageView) findViewById(R.id.foto_weather_select_city);

        // One listener handles back, city selection and clearing the search; it comes from a field
        // initializer that runs during construction, so it is already set here.
        backButton.setOnClickListener(clickListener);
        selectCityButton.setOnClickListener(clickListener);

        tempHundredsView = (ImageView) findViewById(R.id.iv_temperature00);
        tempTensView = (ImageView) findViewById(R.id.iv_temperature01);
        tempOnesView = (ImageView) findViewById(R.id.iv_temperature02);

        weatherText = (TextView) findViewById(R.id.text_weather);
        weatherIcon = (ImageView) findViewById(R.id.weather_detail_image);
        temperatureText = (TextView) findViewById(R.id.weather_detail_tep);
        windLevelText = (TextView) findViewById(R.id.txt_weather_wind_level);
        windSpeedText = (TextView) findViewById(R.id.weather_wind_speed);
        humidityText = (TextView) findViewById(R.id.weather_humidity);

        detailView = findViewById(R.id.foto_show_weather_detail);
        searchAddressView = findViewById(R.id.foto_search_city_address);
        clearSearchButton = (ImageButton) findViewById(R.id.search_city_clear);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        queryEdit = (EditText) findViewById(R.id.query_city_text);
        noCityText = (TextView) findViewById(R.id.search_no_city);
        cityList = (ListView) findViewById(R.id.city_list);
        splitView = findViewById(R.id.foto_weather_split);

        clearSearchButton.setOnClickListener(clickListener);
        rootLayout = (FrameLayout) findViewById(R.id.activity_weather_main_layout);

    }

    /**
     * Built during construction with a reference to this activity, before any view exists.
     */
    private View.OnClickListener clickListener = new WeatherDetailClickListener(this);

    /**
     * Splits the circle into eight 45-degree sectors centred on the compass points, e.g. 30 is
     * north-east and 350 is north; negative values match no sector and fall back to north, as does
     * any other value no test matches.
     */
    public String windDirectionName(float degrees, Context context) {

        if (degrees >= 337.5 || (degrees >= 0 && degrees < 22.5)) {
            return context.getResources().getString(R.string.wind_direction_n);
        }
        if (degrees >= 22.5 && degrees < 67.5) {
            return context.getResources().getString(R.string.wind_direction_n_e);
        }
        if (degrees >= 67.5 && degrees < 112.5) {
            return context.getResources().getString(R.string.wind_direction_e);
        }
        if (degrees >= 112.5 && degrees < 157.5) {
            return context.getResources().getString(R.string.wind_direction_s_e);
        }

        if (degrees >= 157.5 && degrees < 202.5) {
            return context.getResources().getString(R.string.wind_direction_s);
        }
        if (degrees >= 202.5 && degrees < 247.5) {
            return context.getResources().getString(R.string.wind_direction_s_w);
        }

        if (degrees >= 247.5 && degrees < 292.5) {
            return context.getResources().getString(R.string.wind_direction_w);
        }
        if (degrees >= 292.5 && degrees < 337.5) {
            return context.getResources().getString(R.string.wind_direction_n_w);
        }

        return context.getResources().getString(R.string.wind_direction_n);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Flurry(WeatherDetailActivity)
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Flurry(WeatherDetailActivity)
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips recycling when decoding failed or the bitmap is already recycled, and clears the
        // field afterwards.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
