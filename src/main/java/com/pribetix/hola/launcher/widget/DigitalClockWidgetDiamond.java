/*
 * Displays the time from themed digit images, and the month, day and weekday as images chosen by
 * name from the current ClockData, refreshing whenever a DigitalClockData source reports a change.
 * The constructors inflate and bind the views, then loadBitmaps loads the digit sets and creates
 * the Handler that scheduleUpdate needs. Attaching calls reloadData, which creates and registers
 * the source, stores its snapshot and queues a refresh. onDataChanged replaces the snapshot and
 * queues another refresh, and detaching unregisters the source. Each instance keeps its own
 * dataSnapshot.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

public class DigitalClockWidgetDiamond extends LinearLayout implements ClockDataListener {

    private LinearLayout clockBgLayout;
    private ImageView clockDigit0, clockDigit1, clockDigit2, clockDigit3, colonImage, monthImage, dateImage0, dateImage1, weekImage;
    /**
     * Created while the digit fields are still null; initViews fills its four slots.
     */
    private ImageView[] timeDigits = new ImageView[]{clockDigit0, clockDigit1, clockDigit2, clockDigit3};
    private DigitalClockData clockData;
    private Bitmap[] digitBitmaps, dateBitmaps;
    private Handler handler;
    /**
     * A per-instance, package-visible snapshot; updateClock reads the weekday, month and day from
     * here.
     */
    ClockData dataSnapshot;

    public DigitalClockWidgetDiamond(Context context) {
        super(context);
        initViews();
        loadBitmaps();
    }

    public DigitalClockWidgetDiamond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        loadBitmaps();
    }

    public DigitalClockWidgetDiamond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        loadBitmaps();
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first here; reloadData then creates and registers a new source for this
        // attach.
        super.onAttachedToWindow();
        reloadData();
    }
    public void reloadData() {
        clockData = new DigitalClockData(getContext());
        clockData.setListener(this);
        dataSnapshot = clockData.getClockData();
        scheduleUpdate();
    }

    /**
     * Must run before scheduleUpdate, because the Handler is created here; the Handler binds to
     * the Looper of the thread that constructs the view.
     */
    public void loadBitmaps() {
        digitBitmaps = new Bitmap[10];
        dateBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_number" + i + ".png");
            digitBitmaps[i] = bmp;
        }
        for (int i = 0; i < 10; i++) {
            Bitmap bmp = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/date_" + i + ".png");
            dateBitmaps[i] = bmp;
        }
        handler = new Handler();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget_diamond, this, true);
        monthImage = (ImageView) findViewById(R.id.img_month);
        dateImage0 = (ImageView) findViewById(R.id.img_date_0);
        dateImage1 = (ImageView) findViewById(R.id.img_date_1);
        weekImage = (ImageView) findViewById(R.id.img_week);

        clockBgLayout = (LinearLayout) findViewById(R.id.mll_clock_bg);
        clockBgLayout.setOnClickListener(new DiamondDateClickListener(this));
        colonImage = (ImageView)findViewById(R.id.img_clock_clone);
        // The colon image is set once; only the digits and the date images change on refresh.
        Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/weather_clock_number_.png");
        colonImage.setImageBitmap(bitmap);
        timeDigits[0] = (ImageView)findViewById(R.id.img_clock_time0);
        timeDigits[1] = (ImageView)findViewById(R.id.img_clock_time1);
        timeDigits[2] = (ImageView)findViewById(R.id.img_clock_time2);
        timeDigits[3] = (ImageView)findViewById(R.id.img_clock_time3);
    }

    public void scheduleUpdate() {
        Runnable task = new DiamondRefreshTask(this);
        handler.post(task);
    }

    /**
     * Time digits come from the argument: each of the first four values picks a digitBitmaps entry
     * by its value modulo 10, so 3 shows digitBitmaps[3]. The month, day and weekday images are
     * loaded from theme files on every refresh, with the strings used in the file names as they
     * are.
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

        String week = dataSnapshot.getWeek();
        String month = dataSnapshot.getMonth();
        Bitmap monthBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/month_"+ month +".png");
        String date = dataSnapshot.getDay();
        // A two-character day fills both images: "25" loads date_2.png and date_5.png. A
        // one-character day, such as "7", hides the first image and puts date_7.png into the
        // second.
        if (date.length() > 1) {
            dateImage0.setVisibility(VISIBLE);
            String date_0 = "" + date.toCharArray()[0];
            String date_1 = "" + date.toCharArray()[1];
            Bitmap bitmap0 = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/date_"+ date_0 + ".png");
            Bitmap bitmap1 = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/date_"+ date_1 + ".png");
            dateImage0.setImageBitmap(bitmap0);
            dateImage1.setImageBitmap(bitmap1);
        } else {
            dateImage0.setVisibility(GONE);
            String date_1 = "" + date.toCharArray()[0];
            Bitmap bitmap1 = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/date_"+ date_1 + ".png");
            dateImage1.setImageBitmap(bitmap1);
        }
        // The weekday string itself is used as the file name under icon/clock.
        Bitmap weekBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/" + week + ".png");
        weekImage.setImageBitmap(weekBitmap);
        monthImage.setImageBitmap(monthBitmap);
    }

    @Override
    public void onDataChanged(ClockData clock) {
        // Stores the new data before posting, so the queued refresh uses it.
        this.dataSnapshot = clock;
        scheduleUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // An IllegalArgumentException from unregister is ignored, so
            // super.onDetachedFromWindow always runs.
            clockData.unregister();
        } catch (IllegalArgumentException e) {
            // ignored
        }
        super.onDetachedFromWindow();
    }
}
