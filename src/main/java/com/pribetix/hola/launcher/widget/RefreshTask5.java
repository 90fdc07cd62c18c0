package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the clock widget with the shared data.
 */
class RefreshTask5 implements Runnable {
    final DigitalClockWidget5 owner;

    RefreshTask5(DigitalClockWidget5 widget) {
        owner = widget;
    }

    @Override
    public void run() {
        owner.updateData(DigitalClockWidget5.currentData);
    }
}
