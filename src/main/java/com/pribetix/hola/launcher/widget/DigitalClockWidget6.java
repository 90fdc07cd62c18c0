/*
 * Shows a four-digit clock built from themed digit images, along with the weekday, the date and
 * the current weather, and redraws it whenever a DigitalClockData source reports new data.
 * Construction inflates the layout, binds views and click listeners, preloads the digit images and
 * creates the Handler. Attaching creates the source, registers this view as its listener and
 * queues a first refresh; detaching unregisters the source. Each reported ClockData goes into the
 * static sharedData, which every instance of this class reads, and a Widget6RefreshTask is posted
 * to the handler instead of drawing inside the caller.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidget6 extends LinearLayout implements ClockDataListener{

    private LinearLayout clockLayout;
    private ImageView timeDigit0,timeDigit1,timeDigit2,timeDigit3,colonImage, backgroundImage, weatherIcon, noInternetImage;
    private TextView weatherText, tempText, weekText, dateText;
    private RelativeLayout weatherLayout;
    private LinearLayout weatherTempLayout;
    private DigitalClockData clockData;
    private Bitmap[] digitBitmaps;
    /**
     * This array is built while the digit fields are still null, so it starts as four nulls;
     * initViews fills its slots, and updateClock draws only through this array.
     */
    private ImageView[] timeDigits = new ImageView[]{timeDigit0,timeDigit1,timeDigit2,timeDigit3};
    private Handler handler;
    /**
     * Static, so one value serves all instances: data reported to any of them replaces the weekday
     * and date that every instance shows on its next refresh.
     */
    static ClockData sharedData;

    public DigitalClockWidget6(Context context) {
        super(context);
        init();
    }

    public DigitalClockWidget6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWidget6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * initViews must run first because it inflates the layout. Digit images are loaded once and
     * indexed by the digit they show. The no-argument Handler binds to the Looper of the thread
     * that constructs the view.
     */
    public void init() {
        initViews();
        digitBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock5_num" + i + ".png");
            digitBitmaps[i] = bmp;
        }

        handler = new Handler();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget6, this, true);
        clockLayout = (LinearLayout)findViewById(R.id.ll_clock);
        weatherTempLayout = (LinearLayout)findViewById(R.id.ll_weather_tem);
        weatherLayout = (RelativeLayout) findViewById(R.id.ll_weather);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        weatherIcon = (ImageView) findViewById(R.id.img_weather);
        noInternetImage = (ImageView) findViewById(R.id.img_NA);
        weatherText = (TextView) findViewById(R.id.text_weather);
        tempText = (TextView) findViewById(R.id.text_temp);
        weekText = (TextView) findViewById(R.id.text_week);
        dateText = (TextView) findViewById(R.id.text_date);
        colonImage = (ImageView) findViewById(R.id.img_colon);
        timeDigits[0] = (ImageView)findViewById(R.id.img_time0);
        timeDigits[1] = (ImageView)findViewById(R.id.img_time1);
        timeDigits[2] = (ImageView)findViewById(R.id.img_time2);
        timeDigits[3] = (ImageView)findViewById(R.id.img_time3);

        // Background and colon images are set once here; later refreshes change only the digits,
        // the date text and the weather.
        Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock5_bg.png");
        backgroundImage.setImageBitmap(bmp);
        bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock5_num_.png");
        colonImage.setImageBitmap(bmp);

        clockLayout.setOnClickListener(new Widget6ClockClickListener(this));
        weatherLayout.setOnClickListener(new Widget6WeatherClickListener(this));
        weatherTempLayout.setOnClickListener(new Widget6TemperatureClickListener(this));
    }

    /**
     * Posting defers the redraw to the handler's Looper thread instead of running it inside the
     * caller.
     */
    public void scheduleUpdate() {
        Runnable task = new Widget6RefreshTask(this);
        handler.post(task);
    }

    /**
     * Digits come from the clock argument, the weekday and date from the static sharedData, and
     * the weather from AppState. Each of the first four getDigits() entries selects an image by
     * its value modulo 10, so 7 shows digitBitmaps[7] and 12 would show digitBitmaps[2].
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

    /**
     * With a null condition or temperature, the method returns before touching any view, so the
     * no-internet image stays. Otherwise that image is hidden, the condition icon and label are
     * set, and a temperature of "21" is shown as "21°C".
     */
    private void updateWeather(String condition, String temperature, String city, String high, String low) {
        if (null == condition || null == temperature) return;
        noInternetImage.setVisibility(GONE);
        weatherIcon.setVisibility(VISIBLE);
        weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(condition, getContext()));
        weatherText.setText(WeatherIcons.getConditionString(condition, getContext()));
        tempText.setText(temperature + "\u00B0C");
    }

    @Override
    public void onDataChanged(ClockData clock) {
        sharedData = clock;
        scheduleUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        // A new source is created on each attach, matching the unregister on detach; the snapshot
        // is stored before posting, so the first refresh already has the weekday and date.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        sharedData = clockData.getClockData();
        scheduleUpdate();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from unregister is ignored, so super.onDetachedFromWindow
        // still runs.
        try {
            clockData.unregister();
        } catch (IllegalArgumentException e) {
            // ignored
        }
        super.onDetachedFromWindow();
    }
}
