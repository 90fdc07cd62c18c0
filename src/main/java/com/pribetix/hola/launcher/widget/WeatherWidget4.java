/*
 * Weather widget that shows a condition icon, label and temperature from the clock data source.
 * Each constructor creates the Handler before inflating, and attaching to a window builds a
 * DigitalClockData, registers this widget and posts a first refresh. Every data change posts
 * another WeatherWidget4Refresher through that Handler, so updates run on the thread that created
 * the widget. Detaching unregisters the data source.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class WeatherWidget4 extends LinearLayout implements ClockDataListener {

    private TextView weatherText;
    private ImageView weatherIcon;
    private TextView tempText;
    private LinearLayout weatherBg;
    private ImageView defaultIcon;
    public WeatherWidget4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The Handler is made first, so it exists before any refresh is posted.
        initHandler();
        init();
    }
    public WeatherWidget4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
        init();
    }

    public WeatherWidget4(Context context) {
        super(context);
        initHandler();
        init();
    }

    public void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.foto_weather_widget4, this, true);
        defaultIcon = (ImageView)findViewById(R.id.widget_weather_clock_weather_default);
        weatherText = (TextView)findViewById(R.id.text_weather);
        weatherIcon = (ImageView)findViewById(R.id.widget_weather_clock_weather_icon);
        tempText = (TextView)findViewById(R.id.text_weather_temp);
        weatherBg = (LinearLayout)findViewById(R.id.ll_weather_bg);
        // Taps on the weather background go to a listener that holds this widget.
        weatherBg.setOnClickListener(new WeatherWidget4Click(this));

    }

    private Handler handler;
    public void initHandler() {
        // Handler() binds to the looper of the creating thread, where posted refreshes will run.
        handler = new Handler();
    }



    /**
     * A null condition or temperature leaves the default icon visible. Otherwise the real icon
     * replaces it, and the low temperature is ignored.
     */
    final void updateWeather(String conditionCode, String temperature, String city, String low, String high) {
        // set weather
        if (conditionCode == null || temperature == null) {
        } else {
            // Swapping visibility here means the default icon disappears with the first valid
            // update and is not shown again by this method.
            defaultIcon.setVisibility(View.GONE);
            weatherIcon.setVisibility(View.VISIBLE);
            // The icon and the label both derive from the condition code, so they always match.
            weatherIcon.setImageResource(WeatherIcons.getConditionDrawable(conditionCode, getContext()));
            weatherText.setText(WeatherIcons.getConditionString(conditionCode, getContext()));
            // Only the high value is shown; for high "18" the text is 18°C.
            tempText.setText(high + "\u00b0C");
        }
    }

    public void postUpdate() {
        // A new refresher per call; several calls before the Handler runs queue several refreshes.
        WeatherWidget4Refresher refresher = new WeatherWidget4Refresher(this);
        handler.post(refresher);
    }

    @Override
    public void onDataChanged(ClockData data) {
        // The data argument is ignored; only a refresh is posted.
        postUpdate();
    }

    private DigitalClockData clockData;
    @Override
    protected void onAttachedToWindow() {
        // Created anew on each attach and unregistered on the matching detach.
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        // The first refresh is posted at once instead of waiting for a data change.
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
}
