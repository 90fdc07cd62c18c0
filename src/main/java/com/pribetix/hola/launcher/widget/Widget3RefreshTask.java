package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class Widget3RefreshTask implements Runnable {
    final DigitalClockWidget3 owner;

    Widget3RefreshTask(DigitalClockWidget3 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        // Reads the shared data when it runs, not when it is posted.
        owner.updateData(DigitalClockWidget3.currentData);
    }
}
