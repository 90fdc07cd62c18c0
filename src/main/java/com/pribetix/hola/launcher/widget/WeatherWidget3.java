/*
 * Weather widget driven by the clock data source. Construction inflates the views and creates a
 * Handler. Attaching to a window creates a DigitalClockData, registers this widget as its listener
 * and posts a first refresh. Each onDataChanged posts another WeatherWidget3Refresher through the
 * same Handler, so refreshes run later on the thread that built the widget. Detaching unregisters
 * the data source.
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
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidget3 extends LinearLayout implements ClockDataListener {

    private Handler handler;
    /**
     * Replaced on each attach; the detach that follows unregisters the instance made by that
     * attach.
     */
    private DigitalClockData clockData;
    private TextView weatherText;
    private ImageView weatherIcon;
    private ImageView defaultIcon;
    private TextView temperatureText;
    private LinearLayout weatherLayout;
    private ImageView clockLine;

    public WeatherWidget3(Context context) {
        super(context);
        init();
    }

    public WeatherWidget3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherWidget3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        inflateViews();
        // Made after inflation in every constructor; postUpdate needs it, so it exists before the
        // first attach posts a refresh.
        handler = new Handler();
    }

    @Override
    protected void onAttachedToWindow() {
        // A fresh data source per attach keeps attach and detach paired.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        // The first refresh is posted right away instead of waiting for a data change.
        postUpdate();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from unregister is swallowed, so detaching does not crash
        // when that exception is thrown.
        try {
            clockData.unregister();
        } catch (IllegalArgumentException e) {

        }
        super.onDetachedFromWindow();
    }

    public void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget3, this, true);
        clockLine = (ImageView)findViewById(R.id.img_weather3_clock_line);

        Bitmap icon = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather3_clock_ slantline.png");
        clockLine.setImageBitmap(icon);

        weatherIcon = (ImageView)findViewById(R.id.widget_weather_clock_weather_icon);
        weatherText = (TextView)findViewById(R.id.widget_weather);
        temperatureText = (TextView)findViewById(R.id.widget_weather_clock_temperature);
        defaultIcon = (ImageView)findViewById(R.id.widget_weather_clock_weather_default);
        weatherLayout = (LinearLayout)findViewById(R.id.widget_weather_layout);

        // Taps anywhere on the weather layout go to a listener that holds this widget.
        weatherLayout.setOnClickListener(new WeatherWidget3Click(this));
    }

    /**
     * If the condition or temperature is null, nothing changes and the default icon stays. Only the
     * high temperature is shown, with a Celsius sign.
     */
    final void updateWeather(String conditionCode, String temperature, String city, String low, String high) {
        if (conditionCode == null || temperature == null) {
        } else {
            defaultIcon.setVisibility(View.GONE);
            // Once real data arrives, the default icon stays hidden; no path here shows it again,
            // so later updates only change the content.
            weatherLayout.setVisibility(View.VISIBLE);
            // The icon and the label both derive from the same condition code, so they always
            // match.
            weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(conditionCode, getContext()));
            weatherText.setText(WeatherIcons.getConditionString(conditionCode, getContext()));
            // Only the high value is used; for high "20" the text is 20°C.
            temperatureText.setText(high + "\u00b0C");
        }
    }

    public void postUpdate() {
        // A new refresher is made per call, so several calls before the Handler runs queue several
        // refreshes.
        WeatherWidget3Refresher refresher = new WeatherWidget3Refresher(this);
        handler.post(refresher);
    }

    @Override
    public void onDataChanged(ClockData data) {
        // The data passed in is not used here; only a refresh is posted.
        postUpdate();
    }

}
