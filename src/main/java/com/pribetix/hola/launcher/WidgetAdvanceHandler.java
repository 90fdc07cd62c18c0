/*
 * Handles launcher messages by their what code. Code 1 advances every auto-advancing widget and
 * schedules the next round; code 3 refreshes the widgets.
 */
package com.pribetix.hola.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import java.util.Iterator;

class WidgetAdvanceHandler extends Handler {
    final Launcher launcher;

    WidgetAdvanceHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        Iterator iterator;
        if (msg.what == 1) {
            int i = 0;
            // Keys are widget views and values their AppWidgetProviderInfo, whose
            // autoAdvanceViewId names the child to advance.
            iterator = launcher.widgetInfoMap.keySet().iterator();
            do {
                if (!iterator.hasNext())
                    break;
                View view = (View) iterator.next();
                AppWidgetProviderInfo info = (AppWidgetProviderInfo) launcher.widgetInfoMap.get(view);
                View advanceView = view.findViewById(info.autoAdvanceViewId);
                // The delay counts every widget in iteration order, including those without an
                // Advanceable child. For example, the third widget advances at 500 ms even if the
                // first two have no such child.
                int delay = i * 250;
                if (advanceView instanceof Advanceable) {
                    postDelayed(new AdvanceViewRunnable(this, advanceView), delay);
                }
                i++;
            } while (true);
            // Asks the launcher to schedule the next round 20000 ms later, after this round's
            // advances are queued.
            Launcher.scheduleWidgetAdvance(launcher, 20000L);
        } else if (msg.what == 2) {
            if (msg.getData() != null) {
            }
        } else if (msg.what == 3) {
            launcher.refreshWidgets();
        }
    }
}
