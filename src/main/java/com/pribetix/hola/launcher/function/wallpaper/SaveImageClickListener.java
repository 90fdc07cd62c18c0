/*
 * Handles the save button for the image shown in the pager. If the image loader's disk cache holds
 * the file, ImageSaver.saveFile copies it on the UI thread, and a short toast reports success or
 * failure. Otherwise the image is downloaded with the DOWNLOAD_IMAGE action, and the completion
 * handler of that download saves the bitmap in the background.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.mode.ImageItem;
import com.pribetix.hola.launcher.function.wallpaper.util.ImageSaver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    SaveImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File file = ImageLoader.getInstance().getDiskCache().get(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl());
        // The exists check covers a cache path whose file is no longer on disk; that case falls
        // through to a fresh download.
        if(file != null && file.exists()) {
            if(ImageSaver.saveFile(file)) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.activity.downloadImage(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl(), "DOWNLOAD_IMAGE");
        }

    }
}
