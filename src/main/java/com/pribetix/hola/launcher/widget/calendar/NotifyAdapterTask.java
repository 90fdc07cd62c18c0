package com.pribetix.hola.launcher.widget.calendar;

import android.os.AsyncTask;

/**
 * setAdapter must be called before execute, since onPostExecute dereferences month.adapter.
 */
class NotifyAdapterTask extends AsyncTask<Void, Void, Void> {

    final CalendarMonth month;

    NotifyAdapterTask(CalendarMonth month) {
        this.month = month;
    }

    // Nothing is loaded in the background; the task only triggers a refresh on the UI thread.
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread, where adapter notifications belong.
        this.month.adapter.notifyDataSetChanged();
    }
}
