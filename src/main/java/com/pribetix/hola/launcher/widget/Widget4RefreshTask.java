package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class Widget4RefreshTask implements Runnable {
    final DigitalClockWidget4 owner;

    Widget4RefreshTask(DigitalClockWidget4 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        // Reads the shared data when it runs, not when it is posted.
        owner.updateData(DigitalClockWidget4.currentData);
    }
}
