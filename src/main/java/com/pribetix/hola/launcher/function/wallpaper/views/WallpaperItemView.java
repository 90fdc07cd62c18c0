/*
 * Grid item that inflates a layout holding thumbnail and usage image views, and shows a
 * WallpaperInfo's thumbnail through the shared ImageLoader. The thumbnail view keeps the URL it
 * last requested as a tag, so binding the same wallpaper again does not start another load.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.DisplayOptions;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperItemView extends RelativeLayout {
  private WallpaperInfo model;
  private ImageView thumbView;
  private ImageView useView;
  private Context context;

  public WallpaperItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  public WallpaperItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public WallpaperItemView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_wallpaper_item, this, true);
    this.thumbView = ((ImageView) findViewById(R.id.img_thumb));
    this.useView = ((ImageView) findViewById(R.id.img_use));
  }

  public void setModel(WallpaperInfo m) {
    this.model = m;
    // A null model is stored, but the current thumbnail stays as it is.
    if (this.model != null)
      loadThumbnail(this.thumbView, this.model);
  }

  private static void loadThumbnail(ImageView view, WallpaperInfo model) {
    if ((view == null) || (model == null)) {
      view.setImageBitmap(null);
      return;
    }
    String url = model.thumbUrl;
    // Under the image_loader_url key the view holds the URL this method last requested for it.
    Object lastUrl = view.getTag(R.id.image_loader_url);
    // Loads when no URL was recorded or a different one was; e.g. rebinding a reused item to
    // another wallpaper starts a new load, while rebinding the same wallpaper does nothing.
    if ((lastUrl == null)
        || ((lastUrl != null) && (!lastUrl.equals(url)))) {
      // The tag is set before the load begins, so a repeated call while loading is skipped as
      // well.
      view.setTag(R.id.image_loader_url, url);
      ImageLoader.getInstance().displayImage(url, view, DisplayOptions.defaultOptions(), null, null);
    }
  }

  public WallpaperInfo getModel() {
    return model;
  }
}
