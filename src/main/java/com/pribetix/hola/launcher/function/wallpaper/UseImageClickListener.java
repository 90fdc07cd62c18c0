/*
 * Applies the image shown in the pager as wallpaper. It uses the disk-cached file when present;
 * otherwise it downloads the image with the USE_IMAGE action, and the download's completion
 * handler then applies the cached file.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

import com.pribetix.hola.launcher.function.wallpaper.mode.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class UseImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    UseImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File file = ImageLoader.getInstance().getDiskCache().get(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl());
        if(file != null && file.exists()) {
            this.activity.setWallpaper(file);
        } else {
            // This action string must match the one ImageLoadListener checks, or the finished
            // download is not applied.
            this.activity.downloadImage(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl(), "USE_IMAGE");
        }

    }
}
