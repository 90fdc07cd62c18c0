/*
 * Resolves an intent to the activity it launches, draws that activity's icon onto a square bitmap
 * of iconSize, and keeps the bitmap by component, so later calls for the same component reuse it.
 * Entries are never removed. LauncherModel also calls toBitmap directly for the app list.
 */
package com.pribetix.hola.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * App icons as bitmaps of the grid's icon size, loaded once per component.
 */
public class IconCache {
    private final Context context;
    private final int iconSize;
    private final HashMap<ComponentName, Bitmap> cache = new HashMap<ComponentName, Bitmap>();

    public IconCache(Context context, int iconSize) {
        this.context = context;
        this.iconSize = iconSize;
    }

    public Bitmap getIcon(Intent intent) {
        ComponentName name = intent.getComponent();
        // An intent without a component is resolved by the package manager; when no activity
        // matches, the result is null.
        if (name == null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Bitmap icon = cache.get(name);
        // Only found icons are stored, so a component that failed the lookup is tried again on the
        // next call.
        if (icon == null) {
            try {
                icon = toBitmap(context.getPackageManager().getActivityIcon(name));
                cache.put(name, icon);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }

    /**
     * Stretches any drawable to fill the square, e.g. iconSize 144 gives a 144x144 ARGB_8888
     * bitmap, and the icon's aspect ratio is not kept. setBounds changes the bounds of the
     * drawable it is given.
     */
    public Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }
}
