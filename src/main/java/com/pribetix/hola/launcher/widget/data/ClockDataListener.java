/*
 * Receives each newly built clock snapshot from DigitalClockData's tick receiver.
 */
package com.pribetix.hola.launcher.widget.data;

public interface ClockDataListener {
    void onDataChanged(ClockData data);
}
