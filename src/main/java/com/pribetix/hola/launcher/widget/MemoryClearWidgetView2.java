/*
 * Shows the share of memory in use as an arc from a fixed start angle around a translucent disc,
 * with dots at both arc ends and the percent written into a sibling TextView. getCurrentAngle maps
 * the MemoryData figures to an angle, and init seeds currentAngle, targetAngle and percent from
 * it. onDraw turns currentAngle and percent into the arc, the dots and the color. A touch-down
 * spins the view, clears memory through MemoryData and starts a task on a 6 ms timer, while an
 * hourly task runs from each attach until detach. onSizeChanged builds the paints and finds the
 * sibling views, so it must run before the first onDraw.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.widget.data.MemoryData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 内存清理按钮视图
 * 
 */
public class MemoryClearWidgetView2 extends View {

	/**
	 * 视图宽度
	 */
	private int width;
	private int height;
	private int arcRadius;
	/**
	 * 圆的半径
	 */
	private int bgRadius;
	/**
	 * 圆心坐标
	 */
	private MemoryClearView2Point center;
	/**
	 * 起点坐标
	 */
	private MemoryClearView2Point startDot;
	/**
	 * 终点坐标
	 */
	private MemoryClearView2Point endDot;
	/**
	 * 扇形内存占比
	 */
	int percent;
	/**
	 * 圆形背景画笔
	 */
	private Paint circlePaint;
	/**
	 * 圆点画笔
	 */
	private Paint dotPaint;
	/**
	 * 进度条画笔
	 */
	private Paint progressPaint;
	/**
	 * 扇形范围
	 */
	private RectF arcBounds;

	/**
	 * 父布局
	 */
	private RelativeLayout parentLayout;
	private LinearLayout infoLayout;
	private TextView percentText;
	/**
	 * Angles are in degrees, counted counterclockwise from 3 o'clock. startAngle is fixed at 60,
	 * and currentAngle runs from 60 up to 420 as used memory rises.
	 */
	float currentAngle, startAngle;
	private float baseAngle;

	private TimerTask refreshTask;
	private TimerTask spinTask;

	private Timer refreshTimer;
	Timer spinTimer;

	boolean running, spinning;
	MemoryData memoryData;
	float delta;
	float targetAngle;
	Handler handler;

	public MemoryClearWidgetView2(Context context) {
		super(context);
		init();
	}

	public MemoryClearWidgetView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		spinning = false;
		memoryData = new MemoryData(getContext());

		// memoryData must exist before getCurrentAngle, which reads it. percent inverts the angle:
		// an angle of 330 gives (330 - 60) / 360 * 100 = 75.
		startAngle = 60;
		baseAngle = getCurrentAngle();
		currentAngle = baseAngle;
		percent = (int) (((currentAngle - startAngle) / 360) * 100);

		targetAngle = getCurrentAngle();
		running = false;

		handler = new MemoryClearView2ResultHandler(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Tint bands on the used percent: 70 and over is red, 30 to 69 orange, under 30 green. The
		// arc and the dots share the color.
		if (percent >= 70) {
			progressPaint.setColor(getResources().getColor(R.color.two_red));
			dotPaint.setColor(getResources().getColor(R.color.two_red));
		} else if (percent < 70 && percent >= 30) {
			progressPaint.setColor(getResources().getColor(R.color.two_orange));
			dotPaint.setColor(getResources().getColor(R.color.two_orange));
		} else if (percent < 30) {
			progressPaint.setColor(getResources().getColor(R.color.two_green));
			dotPaint.setColor(getResources().getColor(R.color.two_green));
		}
		// Converts degrees to radians and places the end dot just inside the arc radius. Sine is
		// subtracted from the center y because screen y grows downward, so at 90 degrees the dot
		// sits straight above the center.
		float arcAngle = (float) ((currentAngle) / 360 * 2 * Math.PI);
		float endY = center.pointY
				- (float) Math.sin(arcAngle)
				* (arcRadius - dpToPx(getContext(), 1));
		float endX = (float) Math.cos(arcAngle)
				* (arcRadius - dpToPx(getContext(), 1)) + center.pointX;
		endDot = new MemoryClearView2Point(this, endX, endY);
		// The background disc comes first, then the dots and the arc on top. The arc starts at
		// canvas angle -60, which is the startDot position. Its negative sweep of currentAngle -
		// 60 runs counterclockwise, so at 330 degrees it covers 270 degrees.
		canvas.drawCircle(center.pointX, center.pointY, bgRadius, circlePaint);
		// At zero percent the end dot would sit at or next to the start dot, so neither is drawn.
		if (percent != 0) {
			// 圆点
			canvas.drawCircle(startDot.pointX, startDot.pointY, 3, dotPaint);
			canvas.drawCircle(endDot.pointX, endDot.pointY, 3, dotPaint);
		}
		// 画扇形
		canvas.drawArc(arcBounds, -startAngle, -(currentAngle - startAngle),
				false, progressPaint);

		// The percent text is refreshed from onDraw, so it changes only when this view redraws.
		percentText.setText(percent + "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Five turns forward in 1200 ms, then a turn from 0 to -1800 degrees, played one after the
		// other for 2400 ms in all. The set is built on every event but started only on a
		// qualifying touch-down.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "rotation", 0f,
				1800f).setDuration(1200);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "rotation", 0f,
				-1800f).setDuration(1200);
		set.playSequentially(anim1, anim2);

		// Returning true for ACTION_DOWN keeps the gesture with this view, and any other action
		// goes to View's default handling. spinning is raised before the animation starts and is
		// not cleared in this class, so touches while it is true start nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!spinning) {
				spinning = true;
				set.start();
				startSpin();
			}
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

	public void startSpin() {
		// delta is the memory freed, read from availableMemory before and after clearMemory: 500
		// before and 700 after gives 200. currentAngle is reset to the angle from before the clear
		// and targetAngle takes the angle after it. Then a new Timer runs the task at once and
		// every 6 ms.
		delta = memoryData.availableMemory;
		currentAngle = getCurrentAngle();
		memoryData.clearMemory();
		delta = memoryData.availableMemory - delta;
		targetAngle = getCurrentAngle();
		running = true;
		spinTimer = new Timer();
		spinTask = new MemoryClearView2ArcTask(this);
		spinTimer.schedule(spinTask, 0, 6);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		dotPaint = new Paint();
		circlePaint = new Paint();
		progressPaint = new Paint();
		dotPaint.setAntiAlias(true);
		circlePaint.setAntiAlias(true);
		progressPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setStrokeWidth(dpToPx(getContext(), 1));

		width = getWidth();
		height = getHeight();

		// Both radii come from the width alone, minus 1 dp, and arcBounds is inset by one more dp,
		// so the 3 dp stroke stays inside the disc edge.
		arcRadius = (width) / 2 - dpToPx(getContext(), 1);
		bgRadius = (width) / 2 - dpToPx(getContext(), 1);

		// 画圆
		circlePaint.setAlpha(67);
		circlePaint.setStyle(Paint.Style.FILL);
		center = new MemoryClearView2Point(this, width / 2, height / 2);

		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStrokeWidth(dpToPx(getContext(), 3));
		arcBounds = new RectF(center.pointX - arcRadius
				+ dpToPx(getContext(), 1), center.pointY - arcRadius
				+ dpToPx(getContext(), 1), center.pointX + arcRadius
				- dpToPx(getContext(), 1), center.pointY + arcRadius
				- dpToPx(getContext(), 1));
		// The start dot is the point at 60 degrees on the inner radius: an x offset of r/2 and an
		// upward y offset of r times sqrt(3)/2, where the arc begins.
		startDot = new MemoryClearView2Point(
				this,
				center.pointX + (arcRadius - dpToPx(getContext(), 1)) / 2f,
				center.pointY
						- (float) (arcRadius - dpToPx(getContext(), 1))
						* (float) Math.sqrt(3.0f) / 2);

		// =======================layout
		parentLayout = (RelativeLayout) getParent();
		// The parent must be a RelativeLayout whose second child is a LinearLayout that holds the
		// percent TextView as its first child.
		infoLayout = (LinearLayout) parentLayout.getChildAt(1);
		percentText = (TextView) infoLayout.getChildAt(0);

	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and 1 dp at density 2
	 * gives 2.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Made on each attach, as detaching cancels it.
		refreshTimer = new Timer();
		scheduleRefresh();
	}

	/*--------------------3600000 60分钟为一次刷新----------------------*/
	public void scheduleRefresh() {
		// Needs the refreshTimer made in onAttachedToWindow; the first run is immediate.
		refreshTask = new MemoryClearView2AngleTask(this);
		refreshTimer.schedule(refreshTask, 0, 3600000);
	}

	/**
	 * The float cast keeps the division fractional. With 1 free of 4 total the share is 0.25, so
	 * 360 * 0.75 + 60 = 330. Nothing used gives 60 and everything used gives 420.
	 */
	public float getCurrentAngle() {
		float percent = (float) memoryData.availableMemory / memoryData.totalMemory;
		percent = 360 * (1 - percent) + 60;
		return percent;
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

		// There are three layouts, chosen by number. An empty string shows the warning area with
		// its text left as inflated. "0M" shows msgString as a white warning. Anything else shows
		// the result area with both strings.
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

		// The inflated layout becomes a custom Toast view, centered on screen for the short
		// duration.
		Toast toast = new Toast(getContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();

	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling the Timer also drops any run still queued on it.
		refreshTask.cancel();
		refreshTimer.cancel();
		super.onDetachedFromWindow();
	}
}
