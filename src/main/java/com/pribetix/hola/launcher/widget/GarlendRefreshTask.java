package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the garlend clock widget with the shared data.
 */
class GarlendRefreshTask implements Runnable {
    final DigitalClockWidgetGarlend owner;

    GarlendRefreshTask(DigitalClockWidgetGarlend digitalClockWidgetGarlend) {
        owner = digitalClockWidgetGarlend;
    }

    @Override
    public void run() {
        // Reads the static sharedData when the task runs, so every garlend widget shows the same
        // data.
        owner.updateClock(DigitalClockWidgetGarlend.sharedData);
    }
}
