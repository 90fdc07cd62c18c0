/*
 * Weather widget that shows a condition icon, a detail label and a low-to-high temperature range.
 * Constructors inflate the views, then make the Handler. Attaching calls startClock, which builds
 * a DigitalClockData, registers this widget and posts a first refresh. Every later data change
 * posts another WeatherWidgetDiamondRefresher through the same Handler. Detaching unregisters the
 * data source.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidgetDiamond extends LinearLayout implements ClockDataListener {

    private TextView tempText;
    private TextView detailText;
    private ImageView weatherIcon;
    private LinearLayout weatherLayout;
    private RelativeLayout defaultLayout;
    public WeatherWidgetDiamond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // The Handler comes after inflation, which is safe because nothing is posted until attach.
        initHandler();
    }
    public WeatherWidgetDiamond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initHandler();
    }

    public WeatherWidgetDiamond(Context context) {
        super(context);
        init();
        initHandler();
    }

    public void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widgetdiamond, this, true);
        weatherLayout = (LinearLayout)findViewById(R.id.mll_weather_bg);
        // Taps on the weather layout go to a listener that holds this widget.
        weatherLayout.setOnClickListener(new WeatherWidgetDiamondClick(this));
        defaultLayout = (RelativeLayout)findViewById(R.id.rel_default_layout);
        weatherIcon = (ImageView)findViewById(R.id.widget_weather_clock_weather_icon);
        tempText = (TextView)findViewById(R.id.text_weather_temp);
        detailText = (TextView)findViewById(R.id.text_weather_detail);

    }

    private Handler handler;

    @Override
    public void onDataChanged(ClockData data) {
        // The data passed in is not used; only a refresh is posted.
        postUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        startClock();
        super.onAttachedToWindow();
    }

    /**
     * Public and called on each attach, so each call replaces the data source and posts a refresh;
     * only the latest instance is unregistered on detach.
     */
    public void startClock() {

        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        postUpdate();
    }

    public void initHandler() {
        // Handler() binds to the looper of the thread that builds the widget, so refreshes run
        // there.
        handler = new Handler();
    }


    /**
     * A null condition or temperature keeps the default layout. Otherwise it shows the range as
     * low then high, for example "12°C~20°C".
     */
    final void updateWeather(String conditionCode, String temperature, String city, String low, String high) {
        // set weather
        if (conditionCode == null || temperature == null) {
        } else {

            // The default layout is hidden on the first valid update and not shown again by this
            // method.
            defaultLayout.setVisibility(View.GONE);
            weatherLayout.setVisibility(View.VISIBLE);
            // The icon and the detail text both derive from the condition code, so they stay in
            // step.
            weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(conditionCode, getContext()));
            detailText.setText(WeatherIcons.getConditionString(conditionCode, getContext()));
            // The temperature argument only decides whether to update, and the city is not shown.
            tempText.setText(low + "\u00b0C" + "~" + high + "\u00b0C");
        }
    }

    public void postUpdate() {
        // A new refresher per call; calls made before the Handler runs each queue their own
        // refresh.
        WeatherWidgetDiamondRefresher refresher = new WeatherWidgetDiamondRefresher(this);
        handler.post(refresher);
    }

    private DigitalClockData clockData;

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from unregister is swallowed, so detaching does not
            // crash when that exception is thrown.
            clockData.unregister();
        } catch (IllegalArgumentException e) {

        }
        super.onDetachedFromWindow();
    }
}
