/*
 * On a click, checks whether the image now shown in the pager is in the image loader's disk cache;
 * if it is not, it downloads the image with the MAKE_IMAGE action.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.view.View;

import com.pribetix.hola.launcher.function.wallpaper.mode.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class MakeImageClickListener implements View.OnClickListener {
    final WallpaperImageShowActivity activity;

    MakeImageClickListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The item is picked by the pager's current index, so imageItems and the pager must hold
        // the same images in the same order.
        File file = ImageLoader.getInstance().getDiskCache().get(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl());
        if(file == null || !file.exists()) {
            this.activity.downloadImage(((ImageItem)this.activity.imageItems.get(this.activity.imagePager.getCurrentItem())).getPicUrl(), "MAKE_IMAGE");
        }

    }
}
