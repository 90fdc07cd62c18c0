package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class RefreshTask3 implements Runnable {
    final DigitalClockWidget3 owner;

    RefreshTask3(DigitalClockWidget3 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        owner.updateData(DigitalClockWidget3.currentData);
    }
}
