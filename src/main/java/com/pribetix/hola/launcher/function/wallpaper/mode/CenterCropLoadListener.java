/*
 * Listens for an image-loader load into a UrlTouchImageView and, once a bitmap arrives, switches
 * that view's inner image view to CENTER_CROP scaling. The start and failure callbacks do nothing,
 * so a failed load leaves the scale type as it was.
 */
package com.pribetix.hola.launcher.function.wallpaper.mode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class CenterCropLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final UrlTouchImageView touchImageView;

  CenterCropLoadListener(UrlTouchImageView view) {
    touchImageView = view;
  }

  @Override
  public void onLoadingStarted(String s, View view) {
  }

  @Override
  public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
  }

  @Override
  public void onLoadingComplete(String s, View view, Bitmap resultBitmap) {
    touchImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
