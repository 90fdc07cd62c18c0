/*
 * Sets the system wallpaper from a theme pack's background image when run, and does nothing for a
 * null pack. The image path comes from the pack's template mode and background name. The image is
 * decoded for the screen size, scaled to it and handed to WallpaperManager. Out-of-memory errors
 * are caught, and both bitmaps are recycled after the wallpaper call, whether it succeeds or
 * fails.
 */
package com.pribetix.hola.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.pribetix.hola.launcher.function.wallpaper.util.BitmapDecoder;
import com.pribetix.hola.launcher.function.wallpaper.util.ScreenUtil;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.PackItem;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.io.IOException;

/**
 * 设置壁纸线程
 */
final class ThemeWallpaperRunnable implements Runnable {

    final PackItem source;
    final Context context;

    ThemeWallpaperRunnable(PackItem source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public void run() {
        if (source != null) {
            String path = ThemeUtils.getThemeFilePath(source.getTemplateMode(), source.getBackground());
            int screenWidth = DimenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtil.getScreenHeight(context);

            // bm stays null if both decode attempts run out of memory, and then no wallpaper is
            // set.
            Bitmap bm = null;
            try {
                bm = BitmapDecoder.decodeFile(path, screenWidth, screenHeight);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Decoding is tried a second time after asking for a garbage collection.
                System.gc();

                try {
                    bm = BitmapDecoder.decodeFile(path, screenWidth,
                            screenHeight);
                } catch (OutOfMemoryError e0) {
                    e0.printStackTrace();
                }

            }
            if (bm != null) {
                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(context);
                wallpaperManager.suggestDesiredDimensions(screenWidth,
                        screenHeight);
                // tm starts as bm, so the unscaled bitmap is used if scaling runs out of memory.
                Bitmap tm = bm;
                try {
                    tm = ThemeUtils.scaleBitmap(tm, screenWidth, screenHeight);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                }
                try {
                    wallpaperManager.setBitmap(tm);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                    // When scaling failed, tm is the same object as bm, and the isRecycled check
                    // keeps it from being recycled twice.
                    if (tm != null && !tm.isRecycled()) {
                        tm.recycle();
                    }
                }

            }
        }
    }

}
