package com.pribetix.hola.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws views into bitmaps, e.g. the pressed image of an icon.
 */
public class DrawingCacheFactory {
    /**
     * Built once per process; the padding is fixed by the density at first use.
     */
    private static DrawingCacheFactory instance;

    /** Padding in pixels around the view in the bitmaps made here. */
    public int padding;

    private DrawingCacheFactory(Context context) {
        // Two dp, e.g. 6 px at density 3.
        padding = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public static DrawingCacheFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DrawingCacheFactory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null for a view that has no size yet.
     */
    public Bitmap createBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() + padding * 2,
                view.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts by the padding and undoes the view's scroll, so the visible content lands inside
        // the border.
        canvas.translate(padding - view.getScrollX(), padding - view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
