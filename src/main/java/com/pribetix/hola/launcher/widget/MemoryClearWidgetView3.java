/*
 * Draws a circle filled with two sine-wave layers whose water level follows the memory-use
 * percent, and runs a one-shot memory clean on touch. onSizeChanged finds the sibling views in the
 * parent FrameLayout, sizes the radius and the wave arrays, and hands the percent to the ring view
 * through the progress listener. onDraw raises the water by displayPercent, advances two wave
 * offsets and rotates the base wave into wave1 and wave2 for the next frame. Timers run from
 * attach to detach: a 50 ms redraw task, an hourly usage task and, after a clean, a 25 ms progress
 * task.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.widget.data.MemoryData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 内存组件
 */
public class MemoryClearWidgetView3 extends View {

	/**
	 * 波浪之间的间隔
	 */
	private int step1;
	private int step2;
	/**
	 * 波浪1偏移量
	 */
	private int offset1;
	/**
	 * 波浪2偏移量
	 */
	private int offset2;
	/**
	 * 当前占比
	 */
	float percent, displayPercent;

	/**
	 * 水位高度
	 */
	private int waveHeight;
	/**
	 * 最大水位高度
	 */
	private int maxWaveHeight;
	/**
	 * baseWave holds one sine period over radius * 3 samples. wave1 and wave2 are that array
	 * rotated by offset1 and offset2, and all three have the same length.
	 */
	private float[] baseWave, wave1, wave2;
	private Timer progressTimer, usageTimer;
	private TimerTask timerTask, usageTask;
	private Paint wavePaint1, wavePaint2;
	private Paint grayPaint, whitePaint;
	/**
	 * 视图最大高度
	 */
	private int height;
	/**
	 * 视图最大宽度
	 * */
	private int width;
	/**
	 * 视图圆心
	 */
	private MemoryClearView3Point waveCenter;
	/**
	 * 圆半径
	 */
	private int radius;
	/**
	 * 正弦波曲线间步值
	 */
	private float waveStep;

	/**
	 * Set to the ring view in onSizeChanged, which also passes it displayPercent.
	 */
	MemoryClearView3ProgressListener progressListener;

	MemoryData memoryData;
	/**
	 * Memory freed by the last clean: availableMemory after clearMemory minus availableMemory
	 * before it.
	 */
	long lastFreed;

	private Timer timer;

	boolean draining, cleaning;

	/**
	 * 父布局
	 */
	private FrameLayout parentLayout;
	private LinearLayout infoLayout;
	TextView infoText;
	Handler textHandler;
	Handler resultHandler;

	private Path clipPath;

	private DrawFilter drawFilter;

	public MemoryClearWidgetView3(Context context) {
		super(context);
		init();
	}

	public MemoryClearWidgetView3(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public MemoryClearWidgetView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public void init() {
		// Per-frame wave shifts in pixels: 4 dp for the first wave and 3 dp for the second, so the
		// two layers drift at different speeds.
		step1 = dpToPx(getContext(), 4);
		step2 = dpToPx(getContext(), 3);
		draining = false;
		cleaning = false;

		memoryData = new MemoryData(getContext());
		// Used share as a whole percent: 4000 total with 1000 available gives 75. The int cast
		// drops the fraction before the value is stored as a float.
		percent = (int) (((memoryData.totalMemory - memoryData.availableMemory) * 1.0f / memoryData.totalMemory) * 100);
		displayPercent = percent;

		grayPaint = new Paint();
		grayPaint.setColor(Color.GRAY);

		initPaints();

		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		whitePaint = new Paint();
		whitePaint.setColor(getResources().getColor(R.color.white));
		whitePaint.setAlpha(70);

		clipPath = new Path();
		resultHandler = new MemoryClearView3ResultHandler(this);
		// A software layer sends onDraw's path clip and draw filter through software rendering.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Both handlers take this view; textHandler is sent message 0 at the end of onSizeChanged.
		textHandler = new MemoryClearView3TextHandler(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Memory usage refreshes every hour on usageTimer, from each attach on; detaching cancels
		// the timers, and a clean that was under way goes on here.
		progressTimer = new Timer();
		if (cleaning) {
			progressTimer.schedule(new MemoryClearView3ProgressTask(this), 0, 25);
		}
		usageTimer = new Timer();
		usageTask = new MemoryClearView3UsageTask(this);
		usageTimer.schedule(usageTask, 0, 3600000);

		timer = new Timer();
		timerTask = new MemoryClearView3RedrawTask(this);
		// The waves move on every redraw.
		timer.schedule(timerTask, 0, 50);
	}

	/**
	 * 在窗口中移除时注销计时器
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Timer.cancel drops every task still queued on that timer.
		progressTimer.cancel();
		usageTask.cancel();
		usageTimer.cancel();

		timerTask.cancel();
		timer.cancel();

		super.onDetachedFromWindow();
	}

	public void initPaints() {
		wavePaint1 = new Paint();
		wavePaint1.setAntiAlias(true);
		wavePaint1.setStyle(Paint.Style.FILL);
		wavePaint1.setDither(true);

		wavePaint2 = new Paint();
		wavePaint2.setAntiAlias(true);
		wavePaint2.setStyle(Paint.Style.FILL);
		wavePaint2.setDither(true);

	}

	public void setProgressListener(MemoryClearView3ProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// This acts only on the first ACTION_UP; cleaning is never reset here. The inner switch
		// can only hit ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_UP && !cleaning) {
			// The bg sibling fades from opaque to clear in 600 ms. The progress task below waits
			// 650 ms, so it first runs after the fade ends. percent is recomputed with the same
			// formula as in init, while displayPercent is not touched here.
			cleaning = true;

			fadeAnimator = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0f)
					.setDuration(600);
			animatorSet = new AnimatorSet();
			animatorSet.play(fadeAnimator);
			animatorSet.start();
			lastFreed = memoryData.availableMemory;
			memoryData.clearMemory();
			lastFreed = memoryData.availableMemory - lastFreed;

			percent = (int) (((memoryData.totalMemory - memoryData.availableMemory) * 1.0f / memoryData.totalMemory) * 100);

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				bgView.start();

				MemoryClearView3ProgressTask progressTask = new MemoryClearView3ProgressTask(
						this);
				progressTimer.schedule(progressTask, 650, 25);

				break;
			default:
				break;
			}

		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture with this view
		// so that ACTION_UP arrives.
		return true;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 水球仓
		maxWaveHeight = (radius - 2) * 2;
		waveHeight = (int) (displayPercent / 100f * maxWaveHeight);

		// Bands on displayPercent: up to 30 is green, above 30 up to 70 orange, above 70 up to 100
		// red. A value past 100 keeps the colors of the last frame.
		if (displayPercent <= 30) {
			wavePaint1.setColor(getResources().getColor(R.color.one_green));
			wavePaint2.setColor(getResources().getColor(R.color.two_green));
		} else if (displayPercent > 30 && displayPercent <= 70) {
			wavePaint1.setColor(getResources().getColor(R.color.one_orange));
			wavePaint2.setColor(getResources().getColor(R.color.two_orange));
		} else if (displayPercent > 70 && displayPercent <= 100) {
			wavePaint1.setColor(getResources().getColor(R.color.one_red));
			wavePaint2.setColor(getResources().getColor(R.color.two_red));

		}
		canvas.save();
		// clipPath is reset on every draw, so it holds this one circle. The clip keeps the waves
		// inside the circle.
		clipPath.reset();
		clipPath.addCircle(waveCenter.pointX, waveCenter.pointY, radius,
				Path.Direction.CCW);
		// REPLACE sets the clip to the circle alone instead of intersecting it with the existing
		// clip.
		canvas.clipPath(clipPath, Region.Op.REPLACE);
		canvas.setDrawFilter(drawFilter);
		canvas.drawCircle(waveCenter.pointX, waveCenter.pointY, radius,
				whitePaint);

		// Draws one vertical line per x column from 0 to radius * 3 for each wave, from its
		// surface down past the circle, where the clip cuts it off. The base height - (height - 2
		// * radius) / 2 is the bottom of the circle. Height 400 and radius 100 give 300, so a
		// waveHeight of 98 and a wave value of 7 put the top at 195.
		for (int i = 0; i < radius * 3; i++) {

			canvas.drawLine(i, height - (height - radius * 2) / 2 - wave1[i]
					- waveHeight, i, height - (height - radius * 2) / 4,
					wavePaint1);
			canvas.drawLine(i, height - (height - radius * 2) / 2 - wave2[i]
					- waveHeight, i, height - (height - radius * 2) / 4,
					wavePaint2);
		}
		// Offsets move by step1 and step2 each frame and fall back to 0 once they reach radius *
		// 3, which keeps them inside the arrays for updateWaves. With 300 samples, 296 plus 4
		// gives 300, which resets to 0.
		offset1 += step1;
		offset2 += step2;

		if (offset1 >= radius * 3) {
			offset1 = 0;
		}

		if (offset2 >= radius * 3) {
			offset2 = 0;
		}
		canvas.restore();
		// The arrays drawn in a frame were filled during the one before, so the first frame draws
		// the zero-filled arrays from onSizeChanged, a flat surface.
		updateWaves();
	}

	private void updateWaves() {

		// Rotates baseWave left by the offset in two copies, so wave1[j] equals baseWave[(j +
		// offset1) % length]. For length 300 and offset 10, samples 10 to 299 fill slots 0 to 289
		// and samples 0 to 9 fill slots 290 to 299.
		int s1 = baseWave.length - offset1;
		System.arraycopy(baseWave, offset1, wave1, 0, s1);
		System.arraycopy(baseWave, 0, wave1, s1, offset1);

		int s2 = baseWave.length - offset2;
		System.arraycopy(baseWave, offset2, wave2, 0, s2);
		System.arraycopy(baseWave, 0, wave2, s2, offset2);

	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		// 点为圆中心
		waveCenter = new MemoryClearView3Point(this, width / 2, height / 2);
		// The parent must be a FrameLayout with at least four children: the ring view first, a
		// LinearLayout holding the text view third, and the fading sibling fourth.
		parentLayout = (FrameLayout) getParent();
		// 中心照片
		bgView = (MemoryClearWidgetBgView3) parentLayout.getChildAt(0);

		infoLayout = (LinearLayout) parentLayout.getChildAt(2);
		infoText = (TextView) infoLayout.getChildAt(0);
		bg = (MemoryClearWidgetBg3) parentLayout.getChildAt(3);

		// 初始化监听器
		setProgressListener(bgView);
		// Pushes the current percent so the ring view's tint matches the water level before any
		// clean.
		progressListener.setProgress((int) displayPercent);

		// 最小尺寸
		int smaller = width < height ? width : height;
		// 圆半径
		radius = smaller / 4;
		this.width = width;
		this.height = height;

		// All three arrays hold radius * 3 floats, one per drawn column.
		baseWave = new float[radius * 3];
		wave1 = new float[radius * 3];
		wave2 = new float[radius * 3];

		// 扩展水波曲线间步值
		waveStep = (float) (2 * Math.PI / radius / 3);

		// Amplitude is 7 px over one full period. waveStep is 2π / (3 * radius), so with radius
		// 100 the 300 samples cover exactly one sine cycle.
		for (int i = 0; i < radius * 3; i++) {
			baseWave[i] = (float) (0 + 7 * Math.sin(waveStep * i));
		}
		// Sent last, after infoText has been found and the sizes are set.
		textHandler.sendEmptyMessage(0);

	}
	private MemoryClearWidgetBgView3 bgView;
	private MemoryClearWidgetBg3 bg;
	private ObjectAnimator fadeAnimator;
	private AnimatorSet animatorSet;

	/**
	 * Same rounding as MemoryClearWidgetView2.dpToPx: 4 dp at density 2 gives 8.5, which truncates
	 * to 8.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	void showToast(String msgString, String number) {

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.memory_clear_toast, null);
		LinearLayout resultLayout = (LinearLayout) view
				.findViewById(R.id.memory_clear_ll);
		TextView resultText = (TextView) view.findViewById(R.id.memory_show_info_tv);
		TextView amountText = (TextView) view.findViewById(R.id.memory_save_num_tv);
		RelativeLayout warnLayout = (RelativeLayout) view
				.findViewById(R.id.memory_warn_rl);
		TextView warnText = (TextView) view.findViewById(R.id.memory_warn_tv);

		// Same three cases as in MemoryClearWidgetView2. An empty number shows the warning with
		// its text unchanged. "0M" shows msgString as a white warning. Anything else shows
		// msgString and number in the result area.
		if (number.equals("")) {
			resultLayout.setVisibility(View.INVISIBLE);
			warnLayout.setVisibility(View.VISIBLE);
		} else if (number.equals("0M")) {
			resultLayout.setVisibility(View.INVISIBLE);
			warnLayout.setVisibility(View.VISIBLE);
			warnText.setTextColor(Color.WHITE);
			warnText.setText(msgString);
		} else {
			resultLayout.setVisibility(View.VISIBLE);
			warnLayout.setVisibility(View.INVISIBLE);
			resultText.setText(msgString);
			amountText.setText(number);
		}

		Toast toast = new Toast(getContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();

	}

}
