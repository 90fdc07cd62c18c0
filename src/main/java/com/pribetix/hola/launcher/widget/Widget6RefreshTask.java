package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class Widget6RefreshTask implements Runnable {
    final DigitalClockWidget6 owner;

    Widget6RefreshTask(DigitalClockWidget6 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        // Reads the shared data when it runs and passes it to updateClock.
        owner.updateClock(DigitalClockWidget6.sharedData);
    }
}
