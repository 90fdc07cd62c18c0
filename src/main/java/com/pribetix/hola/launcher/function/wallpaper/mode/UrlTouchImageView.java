package com.pribetix.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A page of the picture pager: a TouchImageView that the image loader fills from a URL, cropped to
 * the page once loaded. The page clips the zoomed picture.
 */
public class UrlTouchImageView extends FrameLayout {
  /**
   * Package-private so ImagePagerAdapter can set its tap listener.
   */
  TouchImageView imageView;

  public UrlTouchImageView(Context context) {
    super(context);
    imageView = new TouchImageView(context);
    addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Returns before the picture is shown; CenterCropLoadListener receives this page when loading
   * finishes.
   */
  public void setUrl(String url, DisplayImageOptions options) {
    ImageLoader.getInstance().displayImage(url, imageView, options, new CenterCropLoadListener(this));
  }
}
