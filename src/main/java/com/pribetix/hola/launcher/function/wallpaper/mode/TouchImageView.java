package com.pribetix.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that zooms with two fingers (up to 3x), pans while zoomed in, and reports single taps.
 */
public class TouchImageView extends ImageView {
  /**
   * Upper bound of the zoom; the lower bound of 1 keeps the picture at least filling the view.
   */
  private static final float MAX_SCALE = 3f;
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;
  private TouchCallback callback;

  public TouchImageView(Context context) {
    this(context, null);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // Must return true, or the detector drops the rest of the gesture and no scroll or tap
        // arrives.
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        if (callback != null) {
          callback.onImageTap(TouchImageView.this);
        }
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the last position minus the current one, so subtracting it moves the
        // picture with the finger.
        pan(getTranslationX() - distanceX, getTranslationY() - distanceY);
        return true;
      }
    });
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous event, so it multiplies the current scale; the
        // result stays between 1 and 3.
        float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
        // Clamps the translation again, since the pan limit shrinks with the scale; at 1x it
        // forces the translation to 0.
        pan(getTranslationX(), getTranslationY());
        return true;
      }
    });
  }

  public void setOnImageTapListener(TouchCallback callback) {
    this.callback = callback;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    // While zoomed in, a drag pans the picture and does not turn the pager's page.
    getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
    // Always consumes the event, so the rest of the gesture keeps coming here.
    return true;
  }

  /**
   * Moves the zoomed picture, keeping its edges outside the view's own, e.g. at 2x a 400 px wide
   * view moves at most 200 px either way.
   */
  private void pan(float x, float y) {
    float maxX = getWidth() * (getScaleX() - 1f) / 2f;
    float maxY = getHeight() * (getScaleY() - 1f) / 2f;
    setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
    setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
  }
}
