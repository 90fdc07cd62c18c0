package com.pribetix.hola.launcher.function.wallpaper.mode;

/**
 * Told of a single tap on a picture.
 */
public interface TouchCallback {
  /**
   * Called on a confirmed single tap, so a double tap does not call it.
   */
  void onImageTap(TouchImageView view);
}
