/*
 * Draws a ring of three ripple circles around a translucent disc with two opposite quarter arcs,
 * all tinted by a progress value, and plays a one-time grow, spin and fade animation on the view
 * itself. init builds the paints, and onSizeChanged fixes the center and radius from the view
 * size. onDraw paints nothing until start has set started. setProgress is the listener callback:
 * it stores the value and asks for a redraw, so the tint follows whoever reports progress.
 * onSizeChanged also reads the parent FrameLayout's fourth child, so the view must sit in such a
 * parent.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pribetix.hola.launcher.R;

/**
 * 内存组件
 */
public class MemoryClearWidgetBgView3 extends View implements
		MemoryClearView3ProgressListener {
	/**
	 * 视图最大高度
	 */
	private int height;
	/**
	 * 视图最大宽度
	 */
	private int width;
	/**
	 * 视图中心
	 */
	private Point center;
	/**
	 * 圆半径
	 */
	private int radius;
	private Paint thickPaint;
	private Paint thinPaint;
	private Paint fillPaint;
	private RectF arcBounds;

	boolean started;
	/**
	 * Progress percent that picks the tint in onDraw: up to 30 green, above 30 up to 70 orange,
	 * above 70 red.
	 */
	private float progress;

	public MemoryClearWidgetBgView3(Context context) {
		super(context);
		init();
	}

	public MemoryClearWidgetBgView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemoryClearWidgetBgView3(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化变量
	 */
	public void init() {
		started = false;
		progress = 0;

		thinPaint = new Paint();
		thinPaint.setDither(true);
		thinPaint.setStyle(Paint.Style.STROKE);
		thinPaint.setStrokeWidth(1);

		thickPaint = new Paint();
		thickPaint.setDither(true);
		thickPaint.setStyle(Paint.Style.STROKE);
		thickPaint.setStrokeWidth(5);

		fillPaint = new Paint();
		fillPaint.setColor(getResources().getColor(R.color.white));
		fillPaint.setDither(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAlpha(50);
	}

	/**
	 * Acts only while started is false, and this class never sets it back, so a repeated call
	 * neither restarts nor stacks the animation.
	 */
	public void start() {
		if (!started) {
			postInvalidate();
			started = true;

			startAnimations();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		if (started) {
			// Ripple Circles
			if (progress <= 30) {
				thinPaint.setColor(getResources().getColor(R.color.one_green));
				thickPaint
						.setColor(getResources().getColor(R.color.one_green));
			} else if (progress > 30 && progress <= 70) {
				thinPaint
						.setColor(getResources().getColor(R.color.one_orange));
				thickPaint.setColor(getResources()
						.getColor(R.color.one_orange));
			} else if (progress > 70) {
				thinPaint.setColor(getResources().getColor(R.color.one_red));
				thickPaint.setColor(getResources().getColor(R.color.one_red));
			}
			// setColor above also replaces the paint's alpha, so the alpha has to be set again
			// after it on every frame.
			thinPaint.setAlpha(60);
			// Ring radii shrink by a tenth of radius each: with radius 100 they are 88, 78 and 68,
			// and the filled disc below reuses the innermost 68.
			canvas.drawCircle(center.x, center.y, radius - 2 - radius / 10,
					thinPaint);
			thinPaint.setAlpha(150);
			canvas.drawCircle(center.x, center.y, radius - 2 - radius * 2 / 10,
					thinPaint);
			canvas.drawCircle(center.x, center.y, radius - 2 - radius * 3 / 10,
					thinPaint);
			// Inner Circle
			canvas.drawCircle(center.x, center.y, radius - 2 - radius * 3 / 10,
					fillPaint);
			// Power Signs
			arcBounds = new RectF(center.x - (int) (radius * 0.6), center.y
					- (int) (radius * 0.6), center.x + (int) (radius * 0.6),
					center.y + (int) (radius * 0.6));
			// The bounds are a square with a half-side of 0.6 radius. The two -90 sweeps draw the
			// quarter from 9 o'clock to 6 o'clock and the one from 3 o'clock to 12 o'clock.
			thickPaint.setAlpha(200);
			canvas.drawArc(arcBounds, 180, -90, false, thickPaint);
			canvas.drawArc(arcBounds, 0, -90, false, thickPaint);
		}

	}

	/**
	 * 动画
	 * */
	public void startAnimations() {

		// Three phases are chained by after. First comes a 600 ms grow from half to double size
		// with a fade-in. Next comes a 4000 ms spin of 24 turns with a 2 to 1.6 to 2 pulse that
		// starts 800 ms in. Last comes a 400 ms squeeze to 0.2 and back, with a 700 ms fade-out
		// whose listener gets this view. The whole run lasts about 5300 ms.
		ObjectAnimator fadeIn_1 = ObjectAnimator
				.ofFloat(this, "alpha", 0f, 1f).setDuration(600);
		ObjectAnimator rotate_2 = ObjectAnimator.ofFloat(this, "rotation", 0f,
				8640f).setDuration(4000);
		ObjectAnimator scaleX_1_1 = ObjectAnimator.ofFloat(this, "scaleX", .5f,
				2f).setDuration(600);
		ObjectAnimator scaleY_1_1 = ObjectAnimator.ofFloat(this, "scaleY", .5f,
				2f).setDuration(600);
		ObjectAnimator scaleX_2_1 = ObjectAnimator.ofFloat(this, "scaleX", 2f,
				1.6f, 2f).setDuration(2500);
		scaleX_2_1.setStartDelay(800);
		ObjectAnimator scaleY_2_1 = ObjectAnimator.ofFloat(this, "scaleY", 2f,
				1.6f, 2f).setDuration(2500);
		scaleY_2_1.setStartDelay(800);

		ObjectAnimator scaleX_3_1 = ObjectAnimator.ofFloat(this, "scaleX", 2f,
				.2f, 2f).setDuration(400);
		ObjectAnimator scaleY_3_1 = ObjectAnimator.ofFloat(this, "scaleY", 2f,
				.2f, 2f).setDuration(400);
		ObjectAnimator fade_1_2 = ObjectAnimator
				.ofFloat(this, "alpha", 1f, 0f).setDuration(700);
		fade_1_2.addListener(new MemoryClearBgFadeListener(this));
		AnimatorSet set = new AnimatorSet();

		set.play(scaleX_1_1).with(scaleY_1_1).with(fadeIn_1);
		set.play(rotate_2).with(scaleX_2_1).with(scaleY_2_1).after(scaleY_1_1);
		set.play(scaleX_3_1).with(scaleY_3_1).with(fade_1_2).after(rotate_2);
		set.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		center = new Point(width / 2, height / 2);
		// Radius is a quarter of the shorter side: a 400 by 300 view gives center (200, 150) and
		// radius 75.
		int smaller = width > height ? height : width;
		radius = smaller / 4;
		FrameLayout fl = (FrameLayout) getParent();

		// 中心照片
		bgView = (MemoryClearWidgetBg3) fl.getChildAt(3);

	}

	@Override
	public void setProgress(int progress) {
		// The int is kept as a float for the range checks in onDraw; postInvalidate lets this be
		// called from a thread other than the UI thread.
		this.progress = progress;
		postInvalidate();
	}

	MemoryClearWidgetBg3 bgView;
	ObjectAnimator alphaAnimator;
	AnimatorSet animatorSet;
}
