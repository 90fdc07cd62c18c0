/*
 * Shows a digits-only clock with date and week text, where all four digit images draw from one set
 * of ten theme bitmaps. Attaching creates a DigitalClockData, stores its current data and
 * registers this widget as the listener. Each data change stores the new data and posts a
 * Widget3RefreshTask through refresh. updateData writes the date, the week and the four digits,
 * and detaching unregisters the data source.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

/*
 * 该控件是用于第三款时间展示控件样式
 */
public class DigitalClockWidget3 extends LinearLayout implements ClockDataListener {

    private DigitalClockData clockData;
    private ImageView        digitImage0;
    private ImageView        digitImage1;
    private ImageView        digitImage2;
    private ImageView        digitImage3;
    private ImageView        lineImage;
    /**
     * This array is filled with fields that are still null at this point, so its slots stay null
     * until bindViews assigns the inflated views.
     */
    private ImageView        digitImages[] = { digitImage0, digitImage1, digitImage2, digitImage3 };

    /**
     * The field is static, so all instances of this class share it, and the latest attach or
     * change wins.
     */
    static ClockData         currentData;

    private TextView         weekText;
    private TextView         dateText;
    private LinearLayout     rootLayout;

    // 上下两个小点
    private ImageView        colonImage;

    private Bitmap[]         numberBitmaps;
    private Handler          handler;

    public DigitalClockWidget3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public DigitalClockWidget3(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DigitalClockWidget3(Context context) {
        super(context);

        init();
    }

    /**
     * Here the bitmaps load before bindViews. Either order works, because digit images are set
     * only in updateData.
     */
    public void init() {

        numberBitmaps = new Bitmap[10];
        for (int i = 0; i < 10; i++) {
            Bitmap numBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                    "icon/clock/weather3_clock_number" + i + ".png");
            numberBitmaps[i] = numBitmap;
        }

        bindViews();

        handler = new Handler();
    }

    public void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget3, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.ll_clock_layout);
        // A click anywhere on the root layout goes to the date click listener, which is given this
        // widget.
        rootLayout.setOnClickListener(new Widget3DateClickListener(this));
        lineImage = (ImageView) findViewById(R.id.img_weather3_clock_line);
        colonImage = (ImageView) findViewById(R.id.img_weather3_clock_number_);
        digitImages[0] = (ImageView) findViewById(R.id.img_clock3_time0);
        digitImages[1] = (ImageView) findViewById(R.id.img_clock3_time1);
        digitImages[2] = (ImageView) findViewById(R.id.img_clock3_time2);
        digitImages[3] = (ImageView) findViewById(R.id.img_clock3_time3);

        dateText = (TextView) findViewById(R.id.text_clock3_date);
        weekText = (TextView) findViewById(R.id.text_clock3_week);
    }

    public void refresh() {
        Widget3RefreshTask task = new Widget3RefreshTask(this);
        handler.post(task);
    }

    @Override
    protected void onAttachedToWindow() {

        clockData = new DigitalClockData(getContext());
        // The current data is read before the listener is set, which is the reverse of the other
        // clock widgets in this package.
        currentData = clockData.getClockData();
        clockData.setListener(this);
        refresh();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from unregister is ignored, so the superclass detach still
        // runs.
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
        weekText.setText(data.getWeek());
        // The line and colon bitmaps are reloaded from the theme on every update, not once when
        // the views are bound.
        lineImage
                .setImageBitmap(ThemeUtils.loadThemeBitmap(getContext(),
                        "icon/clock/weather3_clock_line.png"));
        colonImage.setImageBitmap(ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/weather_clock_colon.png"));
        // All four slots use the same bitmap set. The % 10 maps 7 to bitmap 7 and 15 to bitmap 5.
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
    }
}
