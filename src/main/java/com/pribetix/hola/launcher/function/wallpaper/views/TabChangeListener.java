/*
 * Callback given the index of a tab the user taps in TabNavigation.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

public abstract interface TabChangeListener {
  void onTabSelected(int index);
}
