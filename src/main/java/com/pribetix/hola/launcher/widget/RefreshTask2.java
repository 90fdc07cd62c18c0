package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class RefreshTask2 implements Runnable {
    final DigitalClockWidget2 owner;

    RefreshTask2(DigitalClockWidget2 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        owner.updateData(DigitalClockWidget2.currentData);
    }
}
