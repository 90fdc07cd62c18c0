package com.pribetix.hola.launcher.widget.calendar;

import android.os.AsyncTask;

/**
 * setAdapter must be called before execute, since onPostExecute dereferences day.adapter.
 */
class NotifyAdapterTask extends AsyncTask<Void, Void, Void> {

    final CalendarDay day;

    NotifyAdapterTask(CalendarDay day) {
        this.day = day;
    }

    // Nothing is loaded in the background; the task only triggers a refresh on the UI thread.
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread, where adapter notifications belong.
        this.day.adapter.notifyDataSetChanged();
    }
}
