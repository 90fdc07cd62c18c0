/*
 * Callback for an image download started by the viewer activity. It shows a progress dialog while
 * loading and hides it on cancel, failure or completion. On a completed load, the action string
 * chosen by the click handler decides what follows: USE_IMAGE applies the disk-cached file as
 * wallpaper, and DOWNLOAD_IMAGE saves the bitmap on a new worker thread.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.pribetix.hola.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {
    final WallpaperImageShowActivity activity;
    final String action;
    final String url;

    ImageLoadListener(WallpaperImageShowActivity activity, String action, String url) {
        this.activity = activity;
        this.action = action;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.activity.showProgress(this.activity.getResources().getString(R.string.download_please_later));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.activity.hideProgress();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.hideProgress();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(bitmap != null) {
            if(this.action.equals("USE_IMAGE")) {
                // Looks up the cached file by the stored url rather than using the decoded bitmap,
                // so SetWallpaperTask decodes it again at screen size.
                File file = ImageLoader.getInstance().getDiskCache().get(this.url);
                if(file != null && file.exists()) {
                    this.activity.setWallpaper(file);
                }
            } else if(this.action.equals("DOWNLOAD_IMAGE")) {
                (new Thread(new SaveBitmapTask(this, bitmap))).start();
            } else if(this.action.equals("MAKE_IMAGE")) {
                ;
            }
        }

        // Runs after every completion, including a null bitmap, so the progress dialog is always
        // dismissed.
        this.activity.hideProgress();
    }
}
