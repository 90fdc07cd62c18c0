/*
 * Wraps an icon and draws an arc over it whose sweep follows the drawable's level. Bounds set on
 * the wrapper are passed to the icon and size the ring. A level change redraws through
 * onLevelChange, and startAnimation grows the sweep by driving setAnimationProgress from 0 to 1.
 */
package com.pribetix.hola.launcher.utils;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An icon with the progress ring of an app that is still being installed. The level is the
 * progress in percent; the ring colour comes from the theme's colorAccent.
 */
public class PreloadIconDrawable extends Drawable {
    private final Drawable icon;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float animationProgress = 1f;

    public PreloadIconDrawable(Drawable icon, Resources.Theme theme) {
        this.icon = icon;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        setBounds(icon.getBounds());
        applyTheme(theme);
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // This colour is used when the theme does not define colorAccent.
        ringPaint.setColor(a.getColor(0, 0xFF33B5E5));
        a.recycle();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
        // The stroke is a twelfth of the width, and the arc rectangle is inset by half of it so
        // the stroke stays inside the bounds: 96 px bounds give an 8 px stroke on a rectangle
        // inset 4 px.
        float stroke = bounds.width() / 12f;
        ringPaint.setStrokeWidth(stroke);
        ringRect.set(bounds);
        ringRect.inset(stroke / 2, stroke / 2);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    /**
     * Draws the ring in from nothing to the current level.
     */
    public void startAnimation() {
        // The property is found by name, so this relies on the setAnimationProgress method keeping
        // that name.
        ObjectAnimator.ofFloat(this, "animationProgress", 0f, 1f).start();
    }

    public void setAnimationProgress(float progress) {
        animationProgress = progress;
        invalidateSelf();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (getLevel() < 100) {
            // The arc starts at the top and runs clockwise: level 40 at full progress sweeps 144
            // degrees. At level 100 or more no ring is drawn.
            canvas.drawArc(ringRect, -90, 360 * getLevel() / 100f * animationProgress, false, ringPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
