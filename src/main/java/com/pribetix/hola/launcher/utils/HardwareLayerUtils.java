package com.pribetix.hola.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pribetix.hola.launcher.view.BadgeDrawable;

/**
 * Icon drawables and the view checks made before hardware layers are built.
 */
public class HardwareLayerUtils {

    public static boolean isHardwareLayerSupported() {
        return true;
    }

    /**
     * A layer can only be built for a view that is attached and laid out.
     */
    public static boolean canBuildLayer(View view) {
        return view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    public static BadgeDrawable createBadgeDrawable(Bitmap icon, Context context) {
        BadgeDrawable drawable = new BadgeDrawable(icon);
        // Filtering smooths the bitmap when it is drawn at a size other than its own.
        drawable.setFilterBitmap(true);
        return drawable;
    }

    /**
     * An app icon that can show the private-app marks (see BubbleTextView.applyShortcutInfo).
     */
    public static Drawable createDrawable(Bitmap icon, Context context) {
        return createBadgeDrawable(icon, context);
    }

    /**
     * True when (x, y), in the view's own coordinates, lies within the view grown by slop.
     */
    public static boolean isTouchInside(View view, float x, float y, float slop) {
        // Half-open bounds. Example: width 100 and slop 10 accept x from -10 up to, but not
        // including, 110.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
