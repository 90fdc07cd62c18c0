/*
 * Simulates a Back key press from a background thread, so the activity reacts as if the user had
 * pressed Back.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyThread extends Thread {
    final SendBackKeyClickListener owner;

    BackKeyThread(SendBackKeyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // sendKeyDownUpSync blocks until the event is delivered and cannot run on the main
            // thread, hence the separate thread; any failure is only logged.
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            Log.e("Excep sendPointerSync", e.toString());
        }

    }
}
