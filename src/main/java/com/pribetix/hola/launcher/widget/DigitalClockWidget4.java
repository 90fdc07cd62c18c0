/*
 * Shows a digits-only clock over a themed background, with colon and slant-line images and date
 * and week text. Constructors must call initDigits before init. initDigits creates the digitImages
 * array, the digit bitmaps and the handler, and init then fills that array from the inflated
 * layout, which would fail on a null array in the other order. On attach the widget creates and
 * listens to a DigitalClockData and keeps its data in the static currentData, shared by all
 * instances. Each change posts a Widget4RefreshTask, and detaching unregisters the data source.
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
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.widget.data.ClockData;
import com.pribetix.hola.launcher.widget.data.ClockDataListener;
import com.pribetix.hola.launcher.widget.data.DigitalClockData;

/*
 * 第四款时间widget样式
 */
public class DigitalClockWidget4 extends LinearLayout implements ClockDataListener {

    // 图片资源
    private ImageView          digitImage0;
    private ImageView          digitImage1;
    private ImageView          digitImage2;
    private ImageView          digitImage3;
    /**
     * This field has no initializer, so it stays null until initDigits creates it.
     */
    private ImageView          digitImages[];

    private ImageView          colonImage;
    private ImageView          slantLineImage;

    // 父布局
    private LinearLayout       rootLayout;

    // 日期
    private TextView           dateText;
    // 星期
    private TextView           weekText;
    private Bitmap[]           numberBitmaps;

    // 时间数据
    static ClockData           currentData;
    private DigitalClockData   clockData;
    private Handler            handler;

    public DigitalClockWidget4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDigits();
        init();
    }

    public DigitalClockWidget4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDigits();
        init();
    }

    public DigitalClockWidget4(Context context) {
        super(context);
        initDigits();
        init();
    }

    /*
    * 初始化界面控件
    * 
    * @param:void
    * 
    * @return void
    */

    public void init() {
        // The root background, colon and slant line are themed once here, and updateData changes
        // only the digits, the date and the week.
        LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget4, this, true);
        Bitmap clockRootBg = ThemeUtils.loadThemeBitmap(getContext(), "icon/memory/memoryclear3_bg.png");
        rootLayout = (LinearLayout) findViewById(R.id.ll_Root_Bg);
        // A click anywhere on the root layout goes to the date click listener, which is given this
        // widget.
        rootLayout.setOnClickListener(new Widget4DateClickListener(this));
        rootLayout.setBackgroundDrawable(new BitmapDrawable(clockRootBg));

        digitImages[0] = (ImageView) findViewById(R.id.img_time0);
        digitImages[1] = (ImageView) findViewById(R.id.img_time1);
        digitImages[2] = (ImageView) findViewById(R.id.img_time2);
        digitImages[3] = (ImageView) findViewById(R.id.img_time3);

        colonImage = (ImageView) findViewById(R.id.img_time_colon);
        slantLineImage = (ImageView) findViewById(R.id.img_slantline);

        dateText = (TextView) findViewById(R.id.text_date);
        weekText = (TextView) findViewById(R.id.text_week);

        Bitmap timeColonBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/weather_clock_colon.png");
        Bitmap slantlineBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                "icon/clock/clock_slantline1.png");
        colonImage.setImageBitmap(timeColonBitmap);
        slantLineImage.setImageBitmap(slantlineBitmap);
    }

    /*
    * 初始化数字图片和digitImages
    * 
    * @param void
    * 
    * @return void
    */
    public void initDigits() {
        numberBitmaps = new Bitmap[10];
        // The array is filled with the four fields, which are still null here, so it holds four
        // null slots until init assigns the inflated views.
        digitImages = new ImageView[] { digitImage0, digitImage1, digitImage2, digitImage3 };
        for (int i = 0; i < 10; i++) {
            Bitmap numBitmap = ThemeUtils.loadThemeBitmap(getContext(),
                    "icon/clock/weather_clock1_number_" + i + ".png");
            numberBitmaps[i] = numBitmap;
        }
        // The Handler is created on the constructing thread and posts to that thread's looper.
        handler = new Handler();
    }

    public void refresh() {
        Widget4RefreshTask task = new Widget4RefreshTask(this);
        // Each call queues one task on the handler instead of updating the views immediately.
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
            // An IllegalArgumentException from unregister is ignored, so the superclass detach
            // still runs.
            clockData.unregister();
        } catch (IllegalArgumentException e) {
        }
        super.onDetachedFromWindow();
    }

    public void updateData(ClockData data) {
        dateText.setText(data.getDate());
        // Every slot uses the same bitmap set. The % 10 keeps a non-negative digit in range, so
        // 23, for example, picks bitmap 3.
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
        weekText.setText(data.getWeek());
    }

    @Override
    public void onDataChanged(ClockData data) {
        currentData = data;
        refresh();
    }

}
