package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class Widget2RefreshTask implements Runnable {
    final DigitalClockWidget2 owner;

    Widget2RefreshTask(DigitalClockWidget2 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        // Reads the shared data when it runs, not when it is posted.
        owner.updateData(DigitalClockWidget2.currentData);
    }
}
