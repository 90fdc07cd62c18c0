package com.pribetix.hola.launcher.function.wallpaper.mode;

/**
 * One picture of the full-screen pager: its thumbnail and full picture URLs.
 */
public class ImageItem {
  private String thumbUrl;
  private String picUrl;

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  /**
   * The full picture URL; the pager loads this one, not the thumbnail.
   */
  public String getPicUrl() {
    return picUrl;
  }
}
