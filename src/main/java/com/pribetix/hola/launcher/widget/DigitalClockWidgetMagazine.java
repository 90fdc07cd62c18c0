/*
 * Shows a four-digit clock drawn from themed digit images, a themed weekday image and the current
 * weather, and passes taps on the clock and weather areas to their click handlers. The
 * constructors inflate the layout and load the ten digit bitmaps once. Attaching creates a
 * DigitalClockData, registers this view as its listener and reads its first data; detaching
 * unregisters it. Each data change stores the data in the static dataSource and posts a refresher
 * to the handler, so display work is queued instead of run inside the callback. updateDisplay
 * takes the digits from its argument, the weekday from dataSource and the weather from static
 * AppState fields.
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

public class DigitalClockWidgetMagazine extends LinearLayout implements ClockDataListener {

	
	private LinearLayout clockLayout;
	private LinearLayout weatherTempLayout;
	private ImageView weekImage;
	private ImageView digit0;
	private ImageView digit1;
	private ImageView digit2;
	private ImageView digit3;
	/**
	 * Built from the four digit fields while they are still null, so the array starts as four
	 * nulls until bindViews fills each slot.
	 */
	private ImageView[] digitViews = {digit0, digit1, digit2, digit3};
	private ImageView colonImage;
	private ImageView weatherImage;
	private ImageView naImage;
	private TextView weatherText;
	private TextView tempText;
	private Bitmap[] numberBitmaps;
	private DigitalClockData clockData;
	private Handler handler;
	/**
	 * Static, so every instance of this widget shares it; whatever the latest attach or data
	 * change from any of them stored is what updateDisplay reads for the weekday.
	 */
	static ClockData dataSource;
    
	public DigitalClockWidgetMagazine(Context context) {
		super(context);
		init();
	}

	public DigitalClockWidgetMagazine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

    public DigitalClockWidgetMagazine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	public void init() {
		bindViews();
		// Index i holds the themed image for digit i, so updateDisplay can pick a bitmap by the
		// digit's value.
		numberBitmaps = new Bitmap[10];
		for (int i=0; i<10; i++) {
			Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather3_clock_number"+i+".png");
			numberBitmaps[i] = bitmap;
		}
		// Created on the constructor's thread, so posted refreshers run on that thread's looper.
		handler = new Handler();
	}
	
	public void bindViews() {
		// Attaches the inflated layout to this view, so the findViewById calls below search it.
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_magazine, this,true);
		clockLayout = (LinearLayout)findViewById(R.id.ll_clock);
		weatherTempLayout = (LinearLayout)findViewById(R.id.ll_weather_tem);
		weatherImage = (ImageView)findViewById(R.id.img_weather);
		naImage = (ImageView)findViewById(R.id.img_NA);
		weatherText = (TextView)findViewById(R.id.text_weather);
		tempText = (TextView)findViewById(R.id.text_temp);
		weekImage = (ImageView)findViewById(R.id.img_week);
		colonImage = (ImageView)findViewById(R.id.img_colon);
		digitViews[0] = (ImageView)findViewById(R.id.img_time0);
		digitViews[1] = (ImageView)findViewById(R.id.img_time1);
		digitViews[2] = (ImageView)findViewById(R.id.img_time2);
		digitViews[3] = (ImageView)findViewById(R.id.img_time3);
		Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather3_clock_number_.png");
		colonImage.setImageBitmap(bitmap);
		clockLayout.setOnClickListener(new DigitalClockMagazineDateClick(this));
		weatherTempLayout.setOnClickListener(new DigitalClockMagazineWeatherClick(this));
		
	}
	
	public void refresh() {
		DigitalClockMagazineRefresher r = new DigitalClockMagazineRefresher(this);
		handler.post(r);
	}
	
	public void updateDisplay(ClockData data) {
		for (int i=0; i<4; i++) {
			// The modulo keeps the index within the ten bitmaps for values of 0 and up: 7 picks
			// image 7, and 12 would pick image 2.
			int digit = data.getDigits()[i];
			switch(i) {
			case 0: digitViews[0].setImageBitmap(numberBitmaps[digit%10]); break;
			case 1: digitViews[1].setImageBitmap(numberBitmaps[digit%10]); break;
			case 2: digitViews[2].setImageBitmap(numberBitmaps[digit%10]); break;
			case 3: digitViews[3].setImageBitmap(numberBitmaps[digit%10]); break;
			default: break;
			}
		}
		
		// The weekday string is used as an image file name under icon/clock, so it must name a
		// themed asset.
		String weekIconName = dataSource.getWeek();
		Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/"+weekIconName+".png");
		weekImage.setImageBitmap(bitmap);
		showWeather(AppState.weatherCondition, AppState.weatherTemperature, AppState.weatherCity, AppState.updateTime, AppState.unit);
	
	}
	
	private void showWeather(String mConditions, String mTemperature, String mCity,
      String mUpdateTime, String strUnitTemperature) {
		// Without a condition or a temperature the weather views keep whatever they last showed.
		if (mConditions == null || mTemperature == null) {
			return;
		}
		naImage.setVisibility(View.GONE);        
		weatherImage.setVisibility(View.VISIBLE);
		weatherImage.setImageResource(WeatherIcons.getConditionDrawable(mConditions, getContext()));
		String expr = WeatherIcons.getConditionString(mConditions, getContext());
		weatherText.setText(expr);
		tempText.setText(mTemperature + "\u00b0C");
	}

	@Override
	public void onDataChanged(ClockData data) {
		dataSource = data;
		refresh();
	}
	
	@Override
	protected void onAttachedToWindow() {
		clockData = new DigitalClockData(getContext());
		clockData.setListener(this);
		dataSource = clockData.getClockData();
		refresh();
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// unregister() may throw IllegalArgumentException, which is ignored so detaching always
		// completes.
		try {
			clockData.unregister();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}

	
}
