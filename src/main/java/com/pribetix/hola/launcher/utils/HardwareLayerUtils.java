package com.pribetix.hola.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
        drawable.setFilterBitmap(true);
        return drawable;
    }

    public static Drawable createDrawable(Bitmap icon, Context context) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), icon);
        if (icon != null) {
            drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        }
        return drawable;
    }

    /**
     * True when (x, y), in the view's own coordinates, lies within the view grown by slop.
     */
    public static boolean isTouchInside(View view, float x, float y, float slop) {
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
