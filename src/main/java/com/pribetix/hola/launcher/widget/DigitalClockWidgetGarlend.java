/*
 * Shows the time in large themed digit images, and the month, day of month, ordinal suffix and
 * weekday as images, refreshing whenever a DigitalClockData source reports a change. Construction
 * inflates the layout, sets the colon and background, binds the click listener, then loads three
 * ten-image sets and creates the Handler. Attaching creates and registers the source, stores its
 * snapshot in the static sharedData and queues a GarlendRefreshTask. onDataChanged replaces
 * sharedData and queues another task, and detaching unregisters the source. sharedData is shared
 * by all instances of this class.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

public class DigitalClockWidgetGarlend extends LinearLayout implements ClockDataListener {

    private LinearLayout bgLayout, clockTimeLayout;
    private ImageView timeDigitInit0, timeDigitInit1, timeDigitInit2, timeDigitInit3,colonImage, weekImage, daySuffixImage, monthImage, dateImage0,dateImage1;
    /**
     * Starts as four nulls because the fields are unset at that point; initViews fills the slots.
     */
    private ImageView[] timeDigits = new ImageView[]{timeDigitInit0, timeDigitInit1, timeDigitInit2, timeDigitInit3};
    private DigitalClockData clockData;
    private Bitmap[] bigDigitBitmaps, digitBitmaps, dateBitmaps;
    private Handler handler;
    /**
     * Class-wide: the latest data reported to any instance is what each instance shows on its next
     * refresh.
     */
    static ClockData sharedData;

    public DigitalClockWidgetGarlend(Context context) {
        super(context);
        init();
    }

    public DigitalClockWidgetGarlend(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalClockWidgetGarlend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The big digits draw the time and the small set draws the day of the month; each array is
     * indexed by the digit it shows. The Handler binds to the Looper of the constructing thread.
     */
    public void init() {
        initViews();
        bigDigitBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_bignum" + i + ".png");
            bigDigitBitmaps[i] = bmp;
        }

        digitBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_num" + i + ".png");
            digitBitmaps[i] = bmp;
        }

        dateBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/date_time" + i + ".png");
            dateBitmaps[i] = bmp;
        }

        handler = new Handler();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_garlend, this, true);
        bgLayout = (LinearLayout)findViewById(R.id.ll_bg);
        clockTimeLayout = (LinearLayout)findViewById(R.id.ll_clocktime);
        monthImage = (ImageView)findViewById(R.id.img_month);
        dateImage0 = (ImageView)findViewById(R.id.img_date0);
        dateImage1 = (ImageView)findViewById(R.id.img_date1);
        daySuffixImage = (ImageView)findViewById(R.id.img_month_order);
        weekImage = (ImageView)findViewById(R.id.img_week);
        colonImage = (ImageView) findViewById(R.id.img_colon);

        timeDigits[0] = (ImageView)findViewById(R.id.img_time0);
        timeDigits[1] = (ImageView)findViewById(R.id.img_time1);
        timeDigits[2] = (ImageView)findViewById(R.id.img_time2);
        timeDigits[3] = (ImageView)findViewById(R.id.img_time3);

        Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_bignum_.png");
        colonImage.setImageBitmap(bmp);
        bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_garlend.png");
        // The background image is wrapped in a BitmapDrawable and set on the outer layout once.
        bgLayout.setBackgroundDrawable(new BitmapDrawable(bmp));
        clockTimeLayout.setOnClickListener(new GarlendDateClickListener(this));
    }

    public void scheduleUpdate() {
        Runnable task = new GarlendRefreshTask(this);
        handler.post(task);
    }

    /**
     * Time digits use bigDigitBitmaps, with each of the first four getDigits() values taken modulo
     * 10. The weekday, month and day come from sharedData rather than from the argument.
     */
    public void updateClock(ClockData clock) {
        int digit;
        for (int i = 0; i < 4; i++) {
            digit = clock.getDigits()[i];
            switch (i) {
                case 0:
                    timeDigits[0].setImageBitmap(bigDigitBitmaps[digit %10]);
                    break;
                case 1:
                    timeDigits[1].setImageBitmap(bigDigitBitmaps[digit %10]);


                    break;
                case 2:
                    timeDigits[2].setImageBitmap(bigDigitBitmaps[digit %10]);

                    break;
                case 3:
                    timeDigits[3].setImageBitmap(bigDigitBitmaps[digit %10]);
                    break;
            }
        }

        String week = sharedData.getWeek();
        Bitmap weekBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/" + week + ".png");
        weekImage.setImageBitmap(weekBitmap);
        String month = sharedData.getMonth();
        // The month string is appended to the date_time prefix as it is to form the file name.
        Bitmap monthBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/date_time" + month + ".png");
        monthImage.setImageBitmap(monthBitmap);
        String date = sharedData.getDay();
        // Reading charAt(0) requires a non-empty day string.
        char c = date.charAt(0);
        // Two characters with a non-zero first one show both digits: for "14", '1' - '0' gives 1
        // and '4' - '0' gives 4, selecting digitBitmaps[1] and digitBitmaps[4].
        if (date.length() == 2  && c != '0') {
            dateImage0.setVisibility(VISIBLE);
            int digit0;
            for (int j = 0; j < 2; j++) {
                digit0 = date.charAt(j) - '0';
                switch (j) {
                    case 0:
                        dateImage0.setImageBitmap(digitBitmaps[digit0 %10]);
                        break;
                    case 1:
                        dateImage1.setImageBitmap(digitBitmaps[digit0 %10]);
                        break;
                }
            }
        } else if (date.length() == 2 && c == '0') {
            dateImage0.setVisibility(GONE);
            int digit0 = date.charAt(1) - '0';
            dateImage1.setImageBitmap(digitBitmaps[digit0 %10]);
        }
        // The suffix is chosen from the numeric day, separately from the digit images.
        daySuffixImage.setImageBitmap(getSuffixBitmap(sharedData.getDay()));
    }

    @Override
    public void onDataChanged(ClockData clock) {
        sharedData = clock;
        scheduleUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        // The snapshot is stored before the first post, so the refresh has the weekday, month and
        // day to draw.
        sharedData = clockData.getClockData();
        scheduleUpdate();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from unregister is swallowed, so
            // super.onDetachedFromWindow still runs.
            clockData.unregister();
        } catch (IllegalArgumentException e) {
            // ignored
        }
        super.onDetachedFromWindow();
    }

    /**
     * Parses the day with Integer.parseInt, so "05" and "5" both become 5, and a non-numeric
     * string throws NumberFormatException. Days 1, 21 and 31 get st; 2 and 22 get nd; 3 and 23 get
     * rd; every other value gets th, so 11, 12 and 13 get th.
     */
    public Bitmap getSuffixBitmap(String day) {
        Bitmap monthOrder = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/st.png");
        switch (Integer.parseInt(day)) {
            case 1:
            case 21:
            case 31:
                monthOrder = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/st.png");
                break;
            case 2:
            case 22:
                monthOrder = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/nd.png");
                break;
            case 3:
            case 23:
                monthOrder = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/rd.png");
                break;
            default:
                monthOrder = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/th.png");
                break;
        }
        return monthOrder;
    }
}
