package com.pribetix.hola.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import com.pribetix.hola.launcher.control.OnAlarmListener;

/**
 * A one-shot timer on the main thread that tells its listener when it goes off. Setting it again
 * moves the time.
 */
public class Alarm implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAlarmListener listener;
    private boolean pending;

    public void setOnAlarmListener(OnAlarmListener listener) {
        this.listener = listener;
    }

    public void setAlarm(long millis) {
        // Any earlier posting is removed, so only the latest time goes off.
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, millis);
    }

    public void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean alarmPending() {
        return pending;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so a listener that sets the alarm again leaves
        // alarmPending true.
        pending = false;
        if (listener != null) {
            listener.onAlarm(this);
        }
    }
}
