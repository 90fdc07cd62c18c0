/*
 * Sends the weather-update broadcast through the launcher, reached via the location callback and
 * its listener.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;

class WeatherBroadcastRunnable implements Runnable {
    final WeatherLocationCallback owner;

    WeatherBroadcastRunnable(WeatherLocationCallback weatherlocationcallback) {
        owner = weatherlocationcallback;
    }

    @Override
    public void run() {
        // The intent carries only an action and no extras; receivers read the values from
        // AppState.
        Intent intent = new Intent();
        intent.setAction("com.colo.update.weather");
        owner.owner.launcher.sendBroadcast(intent);
    }
}
