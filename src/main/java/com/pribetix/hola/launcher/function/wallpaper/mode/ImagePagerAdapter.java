/*
 * Builds each page only when the pager asks for it and returns the view itself as the page key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package com.pribetix.hola.launcher.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * One UrlTouchImageView page per picture; taps on a picture go to the image click listener.
 */
public class ImagePagerAdapter extends PagerAdapter {
  private final Context context;
  private final ArrayList<ImageItem> items;
  private final DisplayImageOptions options;
  /**
   * Read once per page in instantiateItem, so set it before pages are built; a later call does not
   * reach pages already shown, and null leaves taps unreported.
   */
  private TouchCallback imageClickListener;

  public ImagePagerAdapter(Context context, ArrayList<ImageItem> items, DisplayImageOptions options) {
    this.context = context;
    this.items = items;
    this.options = options;
  }

  public void setOnImageClickListener(TouchCallback listener) {
    this.imageClickListener = listener;
  }

  @Override
  public int getCount() {
    // The list is held, not copied; after changing it the pager must be told through
    // notifyDataSetChanged.
    return items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    UrlTouchImageView page = new UrlTouchImageView(context);
    page.imageView.setOnImageTapListener(imageClickListener);
    page.setUrl(items.get(position).getPicUrl(), options);
    container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
