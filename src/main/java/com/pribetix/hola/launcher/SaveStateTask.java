/*
 * Writes the captured LoadResult with Launcher.writeState on the AsyncTask background thread. It
 * returns null and defines no post-execute step, so nothing happens on completion.
 */
package com.pribetix.hola.launcher;

import android.os.AsyncTask;

class SaveStateTask extends AsyncTask {
    final Launcher launcher;
    final LoadResult state;

    SaveStateTask(Launcher device, LoadResult result) {
        super();
        launcher = device;
        state = result;
    }

    public Object doInBackground(Object params[]) {
        return saveState((Void[]) params);
    }

    public Void saveState(Void args[]) {
        Launcher.writeState(launcher, state);
        return null;
    }
}
