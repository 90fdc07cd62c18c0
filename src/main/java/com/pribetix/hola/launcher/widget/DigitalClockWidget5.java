/*
 * Shows a clock-and-weather widget with a themed background, four digit images, and a weather
 * block filled from the global AppState values. init binds the views and then loads ten digit
 * bitmaps shared by all four slots. Attaching creates a DigitalClockData, registers this widget
 * and stores its data in the static currentData. Each change stores the new data and posts a
 * Widget5RefreshTask. updateData sets the digits and then the weather, and detaching unregisters
 * the data source. No date or week text is bound in this style.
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
 * 第五款时间天气的控件布局
 */
public class DigitalClockWidget5 extends LinearLayout implements ClockDataListener {

    private DigitalClockData clockData;

    // 时间的四个数字以及背景
    private ImageView        digitImage0;
    private ImageView        digitImage1;
    private ImageView        digitImage2;
    private ImageView        digitImage3;
    private ImageView        backgroundImage;
    /**
     * The fields are still null when this initializer runs, so the slots start null and bindViews
     * fills them.
     */
    private ImageView        digitImages[] = { digitImage0, digitImage1, digitImage2, digitImage3 };

    // 天气的文字
    private TextView         weatherText;
    // 天气图标
    private ImageView        weatherIcon;
    // 天气的总布局
    private LinearLayout     weatherContainer;
    // 温度的文字
    private TextView         temperatureText;
    /**
     * updateWeather sets this icon to GONE once condition and temperature are both non-null, and
     * this class never shows it again.
     */
    private ImageView        defaultWeatherIcon;

    private LinearLayout     locationLayout;
    /**
     * This view is made visible once weather is known. It is separate from weatherContainer, which
     * only receives the weather click.
     */
    private View             weatherLayoutView;

    private Bitmap[]         numberBitmaps;

    private Handler          handler;
    /**
     * The field is static, so one value is shared by every instance of this class, and the latest
     * attach or change replaces it.
     */
    static ClockData         currentData;

    public DigitalClockWidget5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DigitalClockWidget5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWidget5(Context context) {
        super(context);
        init();
    }

    public void init() {
        bindViews();

        numberBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap numBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_num" + i
                    + ".png");
            numberBitmaps[i] = numBitmap;
        }
        // The Handler is bound to the looper of the thread that runs the constructor.
        handler = new Handler();
    }

    public void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget5, this, true);
        // The background bitmap and the clockLineImg bitmap are set once here, not on each update.
        backgroundImage = (ImageView) findViewById(R.id.clock5_bg);
        digitImages[0] = (ImageView) findViewById(R.id.img_time0);
        digitImages[1] = (ImageView) findViewById(R.id.img_time1);
        digitImages[2] = (ImageView) findViewById(R.id.img_time2);
        digitImages[3] = (ImageView) findViewById(R.id.img_time3);
        ImageView clockLineImg = (ImageView) findViewById(R.id.img_time_clone);
        clockLineImg.setImageBitmap(ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/weather_clock_num_.png"));
        backgroundImage.setImageBitmap(ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/time_bg1.png"));
        weatherText = (TextView) findViewById(R.id.widget_weather);
        temperatureText = (TextView) findViewById(R.id.widget_weather_clock_temperature);
        weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
        defaultWeatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
        weatherLayoutView = findViewById(R.id.widget_weather_layout);
        locationLayout = (LinearLayout) findViewById(R.id.clock_time_location);
        weatherContainer = (LinearLayout) findViewById(R.id.foto_widget_weather);
        weatherContainer.setOnClickListener(new Widget5WeatherClickListener(this));
        locationLayout.setOnClickListener(new Widget5DateClickListener(this));
    }

    public void refresh() {
        Widget5RefreshTask task = new Widget5RefreshTask(this);
        // Posting defers the view update to the handler's thread, and each call queues one task.
        handler.post(task);
    }

    @Override
    protected void onAttachedToWindow() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        currentData = clockData.getClockData();
        refresh();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from unregister is ignored, so
            // super.onDetachedFromWindow still runs.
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

        // All four slots use one bitmap set. The % 10 maps a non-negative digit into 0 to 9, for
        // example 10 to bitmap 0.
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
                    digitImages[2].setImageBitmap(numberBitmaps[digit % 10]);
                    break;
                case 3:
                    digitImages[3].setImageBitmap(numberBitmaps[digit % 10]);
                    break;
            }
        }
        // The weather values come from the static AppState fields, so they change on screen only
        // when a clock update calls this method.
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
        weatherLayoutView.setVisibility(View.VISIBLE);
        // This style sets a bitmap from WeatherIcons, where the second style sets an image
        // resource.
        weatherIcon.setImageBitmap(WeatherIcons.getConditionBitmap(condition, getContext()));
        weatherText.setText(WeatherIcons.getConditionString(condition, getContext()));
        // The text uses only the low and high values. For example, low 18 and high 25 give
        // 18°C~25°C. A null low or high is appended by StringBuilder as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append(lowTemp);
        sb.append("°C");
        sb.append("~");
        sb.append(highTemp);
        sb.append("°C");
        temperatureText.setText(sb.toString());
    }

}
