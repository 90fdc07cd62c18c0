/*
 * Draws an app icon's bitmap stretched to the bounds, then up to two filled circles over it: a red
 * one at the top left while the remove badge is shown and a green one at the bottom right while
 * marked. The badge flags take effect on the next draw; of the setters, only setPressedState
 * invalidates.
 */
package com.pribetix.hola.launcher.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An app icon with its marks: a remove badge at the top left while the private-app edit mode
 * shows it, a check at the bottom right when marked, and a darker tint while pressed.
 */
public class BadgeDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean privateApp;
    private boolean privateIconShown;
    private boolean privateIconMarked;

    public BadgeDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // Bounds start as the bitmap's own size; with a null bitmap they stay empty until a
            // caller sets them.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setPrivateApp(boolean privateApp) {
        this.privateApp = privateApp;
    }

    public void setPrivateIconShown(boolean shown) {
        privateIconShown = shown;
    }

    public boolean isPrivateIconShown() {
        return privateIconShown;
    }

    public void setPrivateIconMarked(boolean marked) {
        privateIconMarked = marked;
    }

    public void setPressedState(boolean pressed) {
        // A black tint with alpha 0x66 drawn SRC_ATOP darkens only the opaque pixels of the
        // bitmap; it shares the paint with setColorFilter, so either call replaces the other's
        // filter.
        paint.setColorFilter(pressed ? new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP) : null);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (bitmap != null) {
            // A null source rect draws the whole bitmap scaled into the bounds.
            canvas.drawBitmap(bitmap, null, r, paint);
        }
        // The remove badge covers the top-left square of side 2/5, where a tap un-hides the app.
        float radius = r.width() / 5f;
        // Badges use their own paint, so setAlpha and the pressed tint leave them untouched. With
        // 100 by 100 bounds the radius is 20: the red circle centres at (20, 20) and the green one
        // at (80, 80).
        if (privateIconShown) {
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(r.left + radius, r.top + radius, radius, badgePaint);
        }
        if (privateIconMarked) {
            badgePaint.setColor(Color.GREEN);
            canvas.drawCircle(r.right - radius, r.bottom - radius, radius, badgePaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size when there is no bitmap.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent in every case, since the round badges and the bitmap may leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
