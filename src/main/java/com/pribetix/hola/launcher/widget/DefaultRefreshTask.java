package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the default clock widget with the shared data.
 */
class DefaultRefreshTask implements Runnable {
    final DigitalClockWidgetDefault owner;

    DefaultRefreshTask(DigitalClockWidgetDefault digitalClockWidgetDefault) {
        owner = digitalClockWidgetDefault;
    }

    @Override
    public void run() {
        // Reads the static sharedData when the task runs, not when it is posted, so it draws the
        // latest value.
        owner.updateClock(DigitalClockWidgetDefault.sharedData);
    }
}
