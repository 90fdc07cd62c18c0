/*
 * App widget provider with no overrides, so it relies entirely on AppWidgetProvider's default
 * behavior.
 */
package com.pribetix.hola.launcher.widget;

import android.appwidget.AppWidgetProvider;

public class AboutUsWidget extends AppWidgetProvider {
}
