/*
 * Finishes adding a bound widget when run. It places the host view in the container and screen
 * recorded in the launcher's pendingAddInfo, then leaves drag mode.
 */
package com.pribetix.hola.launcher;

import android.appwidget.AppWidgetHostView;

/**
 * 完成添加Widget
 */
class LauncherAddWidgetRunnable implements Runnable {

    final Launcher launcher;
    final AppWidgetHostView view;
    final int appWidgetId;
    final int animate;

    LauncherAddWidgetRunnable(final Launcher launcher, int appWidgetId, AppWidgetHostView view, int animate) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void run() {
        // pendingAddInfo must still hold the target container and screen at the moment this runs.
        launcher.completeAddAppWidget(appWidgetId, launcher.pendingAddInfo.container, launcher.pendingAddInfo.screenId, view, null);
        // A nonzero animate exits drag mode with animation after 300 ms.
        launcher.exitDragModeDelayed(animate != 0, 300, null);
    }
}
