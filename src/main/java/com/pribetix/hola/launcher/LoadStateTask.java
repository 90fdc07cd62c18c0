/*
 * Runs Launcher.readState into a fresh LoadResult on the AsyncTask background thread. Then, on the
 * main thread, it stores that result in the static Launcher.savedState before calling
 * onStateLoaded, so the callback already sees the new state.
 */
package com.pribetix.hola.launcher;

import android.os.AsyncTask;

class LoadStateTask extends AsyncTask {
    final Launcher launcher;

    LoadStateTask(Launcher device) {
        super();
        launcher = device;
    }

    protected Object doInBackground(Object params[]) {
        return loadState((Void[]) params);
    }

    protected void onPostExecute(Object obj) {
        applyResult((LoadResult) obj);
    }

    protected LoadResult loadState(Void args[]) {
        LoadResult result = new LoadResult();
        Launcher.readState(launcher, result);
        return result;
    }

    protected void applyResult(LoadResult result) {
        Launcher.savedState = result;
        launcher.onStateLoaded();
    }
}
