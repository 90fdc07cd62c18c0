/*
 * Releases a widget id from the launcher's widget host on a background thread.
 */
package com.pribetix.hola.launcher;

import android.os.AsyncTask;

class DeleteAppWidgetTask extends AsyncTask {
    final Launcher launcher;
    final int widgetId;

    DeleteAppWidgetTask(Launcher launcher, int id) {
        this.launcher = launcher;
        widgetId = id;
    }

    @Override
    public Object doInBackground(Object p[]) {
        return deleteWidget((Void[]) p);
    }

    /**
     * Ignores its arguments and always returns null. The task's only effect is the
     * deleteAppWidgetId call.
     */
    public Void deleteWidget(Void... params) {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
        return null;
    }
}
