package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class RefreshTask4 implements Runnable {
    final DigitalClockWidget4 owner;

    RefreshTask4(DigitalClockWidget4 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        owner.updateData(DigitalClockWidget4.currentData);
    }
}
