/*
 * Supplies the grid's cell count and the view for each index.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

import android.view.View;

public interface GridAdapter {
  int getCount();

  View getView(int index);
}
