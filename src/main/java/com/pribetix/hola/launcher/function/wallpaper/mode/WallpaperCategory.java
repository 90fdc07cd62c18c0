package com.pribetix.hola.launcher.function.wallpaper.mode;

import com.pribetix.hola.launcher.function.wallpaper.util.JsonUtils;

import org.json.JSONObject;

/**
 * One wallpaper category of the server's list, e.g. {"id":1,"name":"Nature","name_cn":"自然"}.
 * A missing name is left empty.
 */
public class WallpaperCategory {
  public int id;
  public String name;
  public String chineseName;

  /**
   * Null for an entry without an id, which names no wallpaper list.
   */
  public static WallpaperCategory fromJson(JSONObject j) {
    // has only checks presence, so an id that is JSON null or not a number passes, and optInt
    // gives 0.
    if (j == null || !j.has("id")) {
      return null;
    }
    WallpaperCategory category = new WallpaperCategory();
    category.id = j.optInt("id");
    // Read through JsonUtils, so a JSON null name becomes empty rather than the text "null".
    category.name = JsonUtils.optValue(j, "name", "");
    category.chineseName = JsonUtils.optValue(j, "name_cn", "");
    return category;
  }
}
