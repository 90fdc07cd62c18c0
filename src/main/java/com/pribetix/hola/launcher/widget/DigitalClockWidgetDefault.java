/*
 * Draws a four-digit clock from themed digit images, together with the weekday, the date, the
 * city, the weather condition and a high/low temperature line, refreshing whenever a
 * DigitalClockData source reports a change. Construction inflates the layout, binds views, sets
 * the colon image and the click listeners, then preloads the digit images and creates the Handler.
 * Attaching builds the source, registers this view, stores its first snapshot in the static
 * sharedData and queues a refresh. Later changes go through onDataChanged the same way, and
 * detaching unregisters the source. sharedData holds one value for all instances of this class.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetDefault extends RelativeLayout implements ClockDataListener {

    private DigitalClockData clockData;
    private ImageView timeDigit0,timeDigit1,timeDigit2,timeDigit3,colonImage, weatherIcon, defaultIcon;
    private TextView cityText, weatherText, tempText, weekText, dateText;
    private View weatherLayout, weatherView, locationView;
    private Bitmap[] digitBitmaps;
    /**
     * Starts as four nulls because the digit fields are unset when the array is built; initViews
     * stores the inflated views into its slots.
     */
    private ImageView[] timeDigits = new ImageView[]{timeDigit0,timeDigit1,timeDigit2,timeDigit3};
    /**
     * init assigns a fresh Handler again; both are bound to the Looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();
    static ClockData sharedData;
    private static final String TAG = DigitalClockWidgetDefault.class.getSimpleName();

    public DigitalClockWidgetDefault(Context context) {
        super(context);
        init();
    }

    public DigitalClockWidgetDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWidgetDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initViews();
        digitBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_number_" + i + ".png");
            digitBitmaps[i] = bmp;
        }

        handler = new Handler();
    }

    @Override
    public void onDataChanged(ClockData clock) {
        // Replaces the class-wide data before posting, so the queued refresh reads the new value.
        DigitalClockWidgetDefault.sharedData = clock;
        scheduleUpdate();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_default1, this, true);
        timeDigits[0] = (ImageView)findViewById(R.id.foto_time_number0);
        timeDigits[1] = (ImageView)findViewById(R.id.foto_time_number1);
        timeDigits[2] = (ImageView)findViewById(R.id.foto_time_number2);
        timeDigits[3] = (ImageView)findViewById(R.id.foto_time_number3);

        cityText = (TextView)findViewById(R.id.widget_weather_city);
        dateText = (TextView) findViewById(R.id.foto_time_date);
        weekText = (TextView) findViewById(R.id.foto_time_week);
        weatherText = (TextView) findViewById(R.id.widget_weather);
        colonImage = (ImageView) findViewById(R.id.foto_time_colon);
        tempText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
        weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
        defaultIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
        weatherLayout = findViewById(R.id.widget_weather_layout);
        weatherView = findViewById(R.id.foto_widget_weather);
        // The weather area and the time/location area get separate click listeners, and each
        // listener holds this widget.
        weatherView.setOnClickListener(new DefaultWeatherClickListener(this));
        Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_colon1.png");
        colonImage.setImageBitmap(bmp);
        locationView = findViewById(R.id.clock_time_location);
        locationView.setOnClickListener(new DefaultDateClickListener(this));
    }

    /**
     * Runs the redraw later on the handler's thread rather than inside the caller.
     */
    public void scheduleUpdate() {
        Runnable task = new DefaultRefreshTask(this);
        handler.post(task);
    }

    /**
     * Each of the first four getDigits() values picks an image by its value modulo 10; for
     * example, 9 shows digitBitmaps[9]. The weekday and date are read from sharedData rather than
     * from the argument, and the weather from AppState.
     */
    public void updateClock(ClockData clock) {
        int digit;
        for (int i = 0; i < 4; i++) {
            digit = clock.getDigits()[i];
            switch (i) {
                case 0:
                    timeDigits[0].setImageBitmap(digitBitmaps[digit %10]);
                    break;
                case 1:
                    timeDigits[1].setImageBitmap(digitBitmaps[digit %10]);

                    break;
                case 2:
                    timeDigits[2].setImageBitmap(digitBitmaps[digit %10]);
                    break;
                case 3:
                    timeDigits[3].setImageBitmap(digitBitmaps[digit %10]);
                    break;
            }
        }
        weekText.setText(sharedData.getWeek());
        dateText.setText(sharedData.getDate());
        updateWeather(AppState.weatherCondition, AppState.weatherTemperature, AppState.weatherCity,
                AppState.weatherHigh, AppState.weatherLow);
    }

    @Override
    protected void onAttachedToWindow() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        // The snapshot is stored before the first post, so the weekday and date exist when the
        // refresh runs; a new source is made for each attach.
        sharedData = clockData.getClockData();
        scheduleUpdate();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ignoring an IllegalArgumentException from unregister lets detaching always reach super.
        try {
            clockData.unregister();
        } catch (IllegalArgumentException e) {
            // ignored
        }
        super.onDetachedFromWindow();
    }

    /**
     * Both condition and temperature must be non-null; otherwise nothing changes and the default
     * icon stays visible. The temperature line shows the high and low values: a high of "25" and a
     * low of "18" give "25°/18°C".
     */
    private void updateWeather(String condition, String temperature, String city, String high, String low) {
        if (null == condition || null == temperature) return;
        defaultIcon.setVisibility(GONE);
        weatherLayout.setVisibility(VISIBLE);
        weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(condition, getContext()));
        cityText.setText(city);
        weatherText.setText(WeatherIcons.getConditionString(condition, getContext()));
        String tem = high + "\u00B0" + "/" + low + "\u00B0C";
        tempText.setText(tem);
    }

}
