/*
 * Shows a clock-and-weather widget: four digit images for hours and minutes, date and week text,
 * and a weather block filled from the global AppState weather values. On attach it creates a
 * DigitalClockData, registers itself as the listener and stores the current data. Each
 * onDataChanged stores the new data and calls refresh, which posts a Widget2RefreshTask to the
 * handler. updateData writes the clock data into the views and then the weather, and detaching
 * unregisters the data source. The views exist only after bindViews inflates the layout, so init
 * has to run before any update.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

/*
 * 第二款时间天气小组件
 */
public class DigitalClockWidget2 extends LinearLayout implements ClockDataListener {

    private DigitalClockData clockData;
    /* 小时和分钟 */
    private ImageView digitImage0;
    private ImageView digitImage1;
    private ImageView digitImage2;
    private ImageView digitImage3;
    /**
     * This array is built while the four fields are still null, so it starts as four null slots.
     * bindViews fills the slots directly, and the four single fields stay null.
     */
    private ImageView digitImages[] = { digitImage0, digitImage1, digitImage2, digitImage3 };
    /* 日期 */
    private TextView  dateText;

    /* 星期 */
    private TextView  weekText;

    /* 天气表示字 */
    private TextView  weatherText;

    /* 气温 */
    private TextView  temperatureText;

    /* 天气图标 */
    private ImageView weatherIcon;
    /**
     * updateWeather sets this icon to GONE once condition and temperature are both non-null, and
     * nothing in this class makes it visible again.
     */
    private ImageView defaultWeatherIcon;

    /* 点击天气图标 */
    private LinearLayout weatherLayout;

    /* 点击时间区域 */
    private LinearLayout locationLayout;
    private View         weatherContainer;

    /* 图片资源与handler */
    private Bitmap[]  smallNumberBitmaps;
    private Bitmap[]  numberBitmaps;
    private Handler   handler;

    /**
     * The field is static, so every instance of this class shares one value. The most recent
     * attach or data change in any instance replaces it.
     */
    static ClockData  currentData;

    public DigitalClockWidget2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DigitalClockWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWidget2(Context context) {
        super(context);
        init();
    }

    /**
     * Views are inflated and bound first. Then ten large and ten small digit bitmaps are loaded,
     * each array indexed by digit value. The Handler is created on the thread that runs the
     * constructor and posts to that thread's looper.
     */
    public void init() {
        bindViews();
        smallNumberBitmaps = new Bitmap[10];
        numberBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap numBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                    "icon/clock/weather_clock1_number_" + i + ".png");
            numberBitmaps[i] = numBitmap;
        }

        for (int i = 0; i < 10; i++) {
            Bitmap smallBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                    "icon/clock/weather_clock1_small_number" + i + ".png");
            smallNumberBitmaps[i] = smallBitmap;
        }
        handler = new Handler();
    }

    /**
     * Inflates the layout into this view with attachToRoot true, so findViewById finds the
     * children on this widget itself. Both click areas get listeners that hold this widget.
     */
    public void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget2, this, true);
        digitImages[0] = (ImageView) findViewById(R.id.img_time0);
        digitImages[1] = (ImageView) findViewById(R.id.img_time1);
        digitImages[2] = (ImageView) findViewById(R.id.img_time2);
        digitImages[3] = (ImageView) findViewById(R.id.img_time3);
        ImageView clocklineImg = (ImageView) findViewById(R.id.img_time_line);
        clocklineImg.setImageBitmap(ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/weather_clock1_small_number_.png"));
        dateText = (TextView) findViewById(R.id.text_timedate);
        weekText = (TextView) findViewById(R.id.text_timeweek);
        weatherText = (TextView) findViewById(R.id.widget_weather);
        temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
        weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
        defaultWeatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
        weatherContainer = findViewById(R.id.widget_weather_layout);
        locationLayout = (LinearLayout) findViewById(R.id.clock_time_location);
        weatherLayout = (LinearLayout) findViewById(R.id.foto_widget_weather);
        weatherLayout.setOnClickListener(new Widget2WeatherClickListener(this));
        locationLayout.setOnClickListener(new Widget2DateClickListener(this));
    }

    /**
     * The update is posted rather than run directly, so the task runs later on the handler's
     * thread. Each call queues one more task.
     */
    public void refresh() {
        Widget2RefreshTask task = new Widget2RefreshTask(this);
        handler.post(task);
    }

    @Override
    protected void onAttachedToWindow() {
        // A new data source is created on every attach, and the previous one is unregistered on
        // detach. The listener is set before the first data is read.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        currentData = clockData.getClockData();
        refresh();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from unregister is ignored, so super.onDetachedFromWindow
        // still runs.
        try {
            clockData.unregister();
        } catch (IllegalArgumentException e) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDataChanged(ClockData data) {
        currentData = data;
        refresh();
    }

    public void updateData(ClockData data) {

        dateText.setText(data.getDate());

        // Slots 0 and 1 take the large bitmaps and slots 2 and 3 the small ones. The % 10 keeps a
        // non-negative digit inside the array, so 12, for example, picks bitmap 2.
        for (int i = 0; i < 4; i++) {
            int digit = data.getDigits()[i];
            switch (i) {
                case 0:
                    digitImages[0].setImageBitmap(numberBitmaps[digit % 10]);
                    break;
                case 1:
                    digitImages[1].setImageBitmap(numberBitmaps[digit % 10]);
                    break;
                case 2:
                    digitImages[2].setImageBitmap(smallNumberBitmaps[digit % 10]);
                    break;
                case 3:
                    digitImages[3].setImageBitmap(smallNumberBitmaps[digit % 10]);
                    break;
            }
        }
        weekText.setText(data.getWeek());
        // The weather values come from the static AppState fields, not from ClockData, so the
        // weather block changes only when a clock update runs.
        updateWeather(AppState.weatherCondition, AppState.weatherTemperature, AppState.weatherCity,
                AppState.weatherLow, AppState.weatherHigh);
    }

    private void updateWeather(String condition, String temperature, String city, String lowTemp,
                               String highTemp) {
        // While condition or temperature is null, the default icon and layout stay as inflated.
        if (null == condition || null == temperature) {
            return;
        }
        defaultWeatherIcon.setVisibility(View.GONE);
        weatherContainer.setVisibility(View.VISIBLE);
        // WeatherIcons maps the condition to both the icon resource and its display text.
        weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(condition, getContext()));
        weatherText.setText(WeatherIcons.getConditionString(condition, getContext()));
        // Temperature only gates this method, and the text is built from the low and high values.
        // For example, low 18 and high 25 give 18°C~25°C. A null low or high is appended by
        // StringBuilder as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append(lowTemp);
        sb.append("°C");
        sb.append("~");
        sb.append(highTemp);
        sb.append("°C");
        temperatureText.setText(sb.toString());
    }

}
