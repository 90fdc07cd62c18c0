package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class Widget5RefreshTask implements Runnable {
    final DigitalClockWidget5 owner;

    Widget5RefreshTask(DigitalClockWidget5 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        // Reads the shared data when it runs, not when it is posted.
        owner.updateData(DigitalClockWidget5.currentData);
    }
}
