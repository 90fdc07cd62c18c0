/*
 * Shows a four-digit clock from themed images, using separate image sets for hour and minute
 * digits, with the weekday and date as text, and passes taps on the time and date areas to their
 * click handlers. Each constructor binds views before loading bitmaps, since loading sets the
 * colon image and creates the handler; data is bound only on attach. Data changes replace
 * clockInfo and post an updater to the handler. updateDisplay reads the digits from its argument
 * and the weekday and date from clockInfo.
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
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetSmartisan extends LinearLayout implements ClockDataListener {
	private ImageView digit0;
	private ImageView digit1;
	private ImageView digit2;
	private ImageView digit3;
	/**
	 * Starts as four nulls, since the digit fields are unset when it is built; bindViews fills
	 * each slot.
	 */
	private ImageView[] digitViews = {digit0, digit1, digit2, digit3};
	private ImageView colonImage;
    private TextView weekText;
    private TextView dateText;
    private RelativeLayout timeLayout;
    private LinearLayout dateLayout;
    private Handler handler;
    private Bitmap[] hourBitmaps;
    private Bitmap[] minuteBitmaps;
    private Bitmap colonBitmap;
    private DigitalClockData clockData;
    /**
     * Holds the latest clock data, set on attach and on each data change; updateDisplay reads the
     * weekday and date from it.
     */
    ClockData clockInfo;
    
	public DigitalClockWidgetSmartisan(Context context) {
		super(context);
		
		bindViews();
		loadBitmaps();
	}
	
	public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		bindViews();
		loadBitmaps();
	}

    public DigitalClockWidgetSmartisan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		bindViews();
		loadBitmaps();
	}
	
	public void bindViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.digital_clock_smartisan, this,true);
		digitViews[0] = (ImageView)findViewById(R.id.img_time0);
		digitViews[1] = (ImageView)findViewById(R.id.img_time1);
		digitViews[2] = (ImageView)findViewById(R.id.img_time2);
		digitViews[3] = (ImageView)findViewById(R.id.img_time3);
		colonImage = (ImageView)findViewById(R.id.img_colon);
		weekText = (TextView)findViewById(R.id.text_week);
		dateText = (TextView)findViewById(R.id.text_date);
		timeLayout = (RelativeLayout)findViewById(R.id.mll_date0);
		timeLayout.setOnClickListener(new DigitalClockSmartisanDateClick(this));
		dateLayout = (LinearLayout)findViewById(R.id.mll_date1);
		dateLayout.setOnClickListener(new DigitalClockSmartisanDateTextClick(this));
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs after super, so a new DigitalClockData and a new listener registration are made on
		// every attach.
		bindData();
	}
	
	public void bindData() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        clockInfo = clockData.getClockData();
        refresh();
	}
	
	public void loadBitmaps() {
		// Made here rather than in bindViews, and bound to the constructor's thread, where refresh
		// posts its updater.
		handler = new Handler();

		hourBitmaps = new Bitmap[10];
		minuteBitmaps = new Bitmap[10];
		for (int i=0; i<10; i++) {
			Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/clock_num_hour"+i+".png");
			hourBitmaps[i] = bitmap;
		}
		for (int i=0; i<10; i++) {
			Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/clock_num_min"+i+".png");
			minuteBitmaps[i] = bitmap;
		}
		colonBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/clock_num_hour_.png");
		colonImage.setImageBitmap(colonBitmap);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		try {
			// An IllegalArgumentException from unregistering is dropped, and the view still
			// finishes detaching.
			clockData.unregister();
		} catch (IllegalArgumentException e) {
		}
		super.onDetachedFromWindow();
	}
	
	public void refresh() {
		DigitalClockSmartisanUpdater r = new DigitalClockSmartisanUpdater(this);
		handler.post(r);
	}
	
    public void updateDisplay(ClockData data) {
    	for (int i=0; i<4; i++) {
			// Digits 0 and 1 use the hour image set and digits 2 and 3 the minute set; the modulo
			// maps any value of 0 and up to one of the ten images, so 9 picks image 9.
			int digit = data.getDigits()[i];
			// A failure on one digit is swallowed, so the other digits and the weekday and date
			// text still update.
			try {
	    		switch(i) {
				case 0: digitViews[0].setImageBitmap(hourBitmaps[digit%10]); break;
				case 1: digitViews[1].setImageBitmap(hourBitmaps[digit%10]); break;
				case 2: digitViews[2].setImageBitmap(minuteBitmaps[digit%10]); break;
				case 3: digitViews[3].setImageBitmap(minuteBitmaps[digit%10]); break;
				default: break;
				}
			} catch (Exception e) {
				
			}
		}
    	weekText.setText(clockInfo.getWeek());
    	dateText.setText(clockInfo.getDate());
    }

	@Override
	public void onDataChanged(ClockData data) {
		clockInfo = data;
		refresh();
	}



	
}
