/*
 * Holds one wallpaper entry's title, description, region flag and thumbnail and full-picture URLs,
 * read from a JSON object with JsonUtils.optValue and the default passed with each key.
 */
package com.pribetix.hola.launcher.function.wallpaper.mode;

import java.io.Serializable;

import org.json.JSONObject;

import com.pribetix.hola.launcher.function.wallpaper.util.JsonUtils;

public class WallpaperInfo extends WallpaperModel implements Serializable {
  public String description;
  public boolean isChina;
  public String picUrl;
  public String thumbUrl;
  public String title;

  public WallpaperInfo() {
  }

  public WallpaperInfo(JSONObject j) {
    if (j != null) {
      this.isChina = JsonUtils.optValue(j, "isChina", false);
      this.title = JsonUtils.optValue(j, "title", "");
      this.description = JsonUtils.optValue(j, "desc", "");
      this.thumbUrl = JsonUtils.optValue(j, "thumb_url", "");
      this.picUrl = JsonUtils.optValue(j, "pic_url", "");
    }
  }

  /**
   * Returns null for a null object, whereas the constructor given null yields an instance with
   * every field at its Java default.
   */
  public static WallpaperInfo fromJson(JSONObject j) {
    if (j == null) {
      return null;
    }
    return new WallpaperInfo(j);
  }
}
