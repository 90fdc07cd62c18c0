package com.pribetix.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of full-screen pictures. A zoomed-in TouchImageView keeps drags to itself, so they pan
 * the picture instead of turning the page.
 */
public class GalleryViewPager extends ViewPager {

  public GalleryViewPager(Context context) {
    super(context);
  }

  /**
   * Layout inflation calls this constructor for a pager declared in XML.
   */
  public GalleryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
