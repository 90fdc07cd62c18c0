/*
 * Supplies time digits, date text and weather data. The constructor loads the saved location, may
 * start a weather lookup, and registers ClockTickReceiver for minute ticks, time and timezone
 * changes and the weather update action. Each such broadcast makes the receiver call updateClock
 * and hand the new ClockData to the listener. The weather callbacks store results in AppState and
 * send that same action, so a weather result also refreshes the clock. unregister releases the
 * receiver.
 */
package com.pribetix.hola.launcher.widget.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.pribetix.hola.launcher.function.weather.WeatherApi;
import com.pribetix.hola.launcher.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DigitalClockData {

    ClockDataListener listener;
    ClockData clockData;
    Context context;
    private BroadcastReceiver tickReceiver;
    SharedPreferences prefs;
    private Calendar calendar;
    /**
     * True from the start of an odd-hour refresh until the next even hour, which stops repeated
     * fetches within one odd hour.
     */
    private Boolean fetchingWeather;
    private String location;

    static private final IntentFilter timeFilter = new IntentFilter();
    static {
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction("com.colo.update.weather");
    }

    public DigitalClockData(Context context) {
        prefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        this.context = context;
        fetchingWeather = false;
        loadLocation();
        tickReceiver = new ClockTickReceiver(this);
        // Registered for the object's lifetime; unregister must be called to unregister it.
        this.context.registerReceiver(tickReceiver, timeFilter);
    }

    public void setListener(ClockDataListener listener) {
        this.listener = listener;
    }

    public void loadLocation() {
        // An empty or one-character stored location skips the lookup, because of the length check
        // below.
        location = prefs.getString("location", "");

        // Fetch the location's weather:
        if (location.length() > 1 && NetworkUtils.isNetworkAvailable(context))
             WeatherApi.getInstance().getWeatherByQuery(location, new LocationWeatherCallback(this));
    }

    public ClockData getClockData() {
        // Builds a snapshot lazily on the first call; later calls return the most recent one that
        // updateClock built.
        if (clockData == null) {
            updateClock();
        }
        return clockData;
    }

    public void updateClock() {
        calendar = Calendar.getInstance();
        Date now = new Date();
        // Example: at 09:05 this gives "0905" after the colon is removed, so the digits become 0,
        // 9, 0, 5.
        String hhmm = new SimpleDateFormat("HH:mm").format(now);
        hhmm = hhmm.replace(":", "");

        SimpleDateFormat dateAsText = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dayNameAsText  = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        clockData = new ClockData(this);
        clockData.dateText = dateAsText.format(now);
        SimpleDateFormat monthOfYear = new SimpleDateFormat("M");
        SimpleDateFormat dayOfMonth = new SimpleDateFormat("dd");
        clockData.dayOfMonth = dayOfMonth.format(now);
        clockData.monthText = monthOfYear.format(now);
        clockData.dayName = dayNameAsText.format(now);

        // Apply two-digit times (format: HHMM):
        for (int i = 0; i < 4; ++i)
            clockData.digits[i] = (int)(hhmm.toCharArray()[i]) - 48; // character '0'..'9' to its digit value

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // Refresh the weather once during every odd hour;
        // the flag is reset during even hours.
        if (hourOfDay % 2 != 0 && !fetchingWeather) {
            String savedLocation = prefs.getString("location", "");
            if (savedLocation.length() > 1 && NetworkUtils.isNetworkAvailable(context)) {
                // Set only when a request is actually sent, so without a location or network each
                // tick of the odd hour tries again.
                fetchingWeather = true;
                WeatherApi.getInstance().getWeatherByQuery(savedLocation, new RefreshWeatherCallback(this));
            }
        } else if (hourOfDay % 2 != 1) {
            // Example: a fetch at 13:00 blocks further fetches until 14:00 clears the flag, which
            // allows one again at 15:00.
            fetchingWeather = false;
        }
    }

    /**
     * Unregisters the time receiver; call this when the clock data is no longer needed.
     */
    public void unregister() {
        // Unregistering a second time throws IllegalArgumentException, since the receiver is then
        // no longer registered.
        context.unregisterReceiver(tickReceiver);
    }
}
