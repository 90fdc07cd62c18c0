package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

/**
 * Stand-in for support-v4's AutoScrollHelper: the support-v4 r7 that the registry serves
 * predates it. A small edge auto-scroller: given the target's touch events (as its
 * OnTouchListener, or by calling onTouch), it watches the pointer, and while the pointer is in
 * an edge band of the target and the target can still scroll that way it calls scrollTargetBy
 * every animation frame. The speed grows with the depth into the band, up to the maximum
 * velocity, and ramps up over the ramp-up time after the activation delay; leaving the band,
 * lifting the pointer or a cancel ramps it down over the ramp-down time.
 */
public abstract class AutoScrollHelper implements View.OnTouchListener {
	/** The edge bands lie inside the target; only a pointer inside the target scrolls. */
	public static final int EDGE_TYPE_INSIDE = 0;
	/** As INSIDE, but a pointer beyond an edge keeps scrolling at full speed. */
	public static final int EDGE_TYPE_INSIDE_EXTEND = 1;
	/** The edge bands lie just outside the target. */
	public static final int EDGE_TYPE_OUTSIDE = 2;

	/** A band is a fifth of the target's size, at most 64 dp. */
	private static final float EDGE_FRACTION = 0.2f;
	private static final float EDGE_MAX_DP = 64f;

	private final View target;
	private final float density;
	private int activationDelay = ViewConfiguration.getTapTimeout();
	private int edgeType = EDGE_TYPE_INSIDE_EXTEND;
	private boolean exclusive;
	private float maxVelocityX = 1500f;
	private float maxVelocityY = 1500f;
	private int rampUpDuration = 500;
	private int rampDownDuration = 500;

	/** Wanted direction and strength on each axis, -1..1, from the last pointer position. */
	private float wantX;
	private float wantY;
	private boolean running;
	private boolean stopping;
	private long startTime;
	private long stopTime;
	private float stopFactor;
	private long lastFrame;
	private float carryX;
	private float carryY;

	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public AutoScrollHelper(View target) {
		this.target = target;
		this.density = target.getResources().getDisplayMetrics().density;
	}

	/** How long, in ms, the pointer must stay in an edge before scrolling starts. */
	public AutoScrollHelper setActivationDelay(int delayMillis) {
		activationDelay = delayMillis;
		return this;
	}

	/** One of the EDGE_TYPE_ constants. */
	public AutoScrollHelper setEdgeType(int type) {
		edgeType = type;
		return this;
	}

	/** Whether onTouch consumes the events while it scrolls. */
	public AutoScrollHelper setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
		return this;
	}

	/** Top speeds in dp per second. */
	public AutoScrollHelper setMaximumVelocity(float horizontalMax, float verticalMax) {
		// Stored as dp per second and scaled by density in step; the support library takes pixels
		// per second here.
		maxVelocityX = horizontalMax;
		maxVelocityY = verticalMax;
		return this;
	}

	public AutoScrollHelper setRampUpDuration(int durationMillis) {
		rampUpDuration = durationMillis;
		return this;
	}

	public AutoScrollHelper setRampDownDuration(int durationMillis) {
		rampDownDuration = durationMillis;
		return this;
	}

	/** Scrolls the target by these pixels. */
	public abstract void scrollTargetBy(int deltaX, int deltaY);

	/** Whether the target can scroll left (negative direction) or right (positive). */
	public abstract boolean canTargetScrollHorizontally(int direction);

	/** Whether the target can scroll up (negative direction) or down (positive). */
	public abstract boolean canTargetScrollVertically(int direction);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float x = edgeValue(event.getX(), v.getWidth());
				float y = edgeValue(event.getY(), v.getHeight());
				if (canScroll(x, y)) {
					wantX = x;
					wantY = y;
					start();
				} else {
					stop();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stop();
				break;
		}
		return exclusive && running && !stopping;
	}

	/** -1..0 near the leading edge, 0..1 near the trailing edge, 0 elsewhere. */
	private float edgeValue(float coord, float size) {
		// The 64 dp cap is this stub's; the support library's band has no size cap unless
		// setMaximumEdges sets one.
		float band = Math.min(size * EDGE_FRACTION, EDGE_MAX_DP * density);
		if (band <= 0) {
			return 0;
		}
		if (edgeType == EDGE_TYPE_OUTSIDE) {
			if (coord < 0 && coord >= -band) {
				return -Math.min(1f, -coord / band);
			}
			if (coord > size && coord <= size + band) {
				return Math.min(1f, (coord - size) / band);
			}
			return 0;
		}
		if (edgeType == EDGE_TYPE_INSIDE && (coord < 0 || coord > size)) {
			return 0;
		}
		if (coord < band) {
			return -Math.min(1f, (band - coord) / band);
		}
		if (coord > size - band) {
			return Math.min(1f, (coord - (size - band)) / band);
		}
		return 0;
	}

	private boolean canScroll(float x, float y) {
		return (x != 0 && canTargetScrollHorizontally(x > 0 ? 1 : -1))
				|| (y != 0 && canTargetScrollVertically(y > 0 ? 1 : -1));
	}

	private void start() {
		long now = AnimationUtils.currentAnimationTimeMillis();
		if (running) {
			if (stopping) {
				// Back into an edge while slowing down: speed up again from the current speed.
				float factor = factor(now);
				stopping = false;
				startTime = now - (long) (factor * rampUpDuration);
			}
			return;
		}
		running = true;
		stopping = false;
		carryX = 0;
		carryY = 0;
		startTime = now + activationDelay;
		lastFrame = startTime;
		target.removeCallbacks(stepper);
		target.postOnAnimationDelayed(stepper, activationDelay);
	}

	private void stop() {
		if (!running || stopping) {
			return;
		}
		long now = AnimationUtils.currentAnimationTimeMillis();
		float factor = factor(now);
		if (factor <= 0 || rampDownDuration <= 0) {
			running = false;
			target.removeCallbacks(stepper);
			return;
		}
		stopping = true;
		stopFactor = factor;
		stopTime = now;
	}

	/** The share of the top speed at this time: ramping up, full, or ramping down. */
	private float factor(long now) {
		if (stopping) {
			return rampDownDuration <= 0 ? 0 : stopFactor * Math.max(0f, 1f - (now - stopTime) / (float) rampDownDuration);
		}
		if (now < startTime) {
			return 0;
		}
		return rampUpDuration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) rampUpDuration);
	}

	private void step() {
		if (!running) {
			return;
		}
		long now = AnimationUtils.currentAnimationTimeMillis();
		float factor = factor(now);
		if ((stopping && factor <= 0) || !canScroll(wantX, wantY)) {
			running = false;
			stopping = false;
			return;
		}
		float seconds = Math.max(0, now - lastFrame) / 1000f;
		lastFrame = now;
		carryX += wantX * maxVelocityX * density * factor * seconds;
		carryY += wantY * maxVelocityY * density * factor * seconds;
		int dx = (int) carryX;
		int dy = (int) carryY;
		carryX -= dx;
		carryY -= dy;
		if (dx != 0 && !canTargetScrollHorizontally(dx > 0 ? 1 : -1)) {
			dx = 0;
		}
		if (dy != 0 && !canTargetScrollVertically(dy > 0 ? 1 : -1)) {
			dy = 0;
		}
		if (dx != 0 || dy != 0) {
			scrollTargetBy(dx, dy);
		}
		target.postOnAnimation(stepper);
	}
}
