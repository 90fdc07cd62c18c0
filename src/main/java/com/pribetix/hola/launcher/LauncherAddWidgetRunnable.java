package com.pribetix.hola.launcher;

import android.appwidget.AppWidgetHostView;

/**
 * 完成添加Widget
 */
class LauncherAddWidgetRunnable implements Runnable {

    final Launcher launcher;
    final AppWidgetHostView wv;
    final int wx;
    final int wy;

    LauncherAddWidgetRunnable(final Launcher launcher, int wx, AppWidgetHostView wv, int wy) {
        this.launcher = launcher;
        this.wx = wx;
        this.wv = wv;
        this.wy = wy;
    }

    @Override
    public void run() {
        // Uses launcher.pendingAddInfo, which must still be set when this runs.
        launcher.completeAddAppWidget(wx, launcher.pendingAddInfo.container, launcher.pendingAddInfo.screenId, wv, null);
        // A nonzero wy exits drag mode with animation after 300 ms.
        launcher.exitDragModeDelayed(wy != 0, 300, null);
    }
}
