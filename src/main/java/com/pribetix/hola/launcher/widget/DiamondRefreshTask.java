package com.pribetix.hola.launcher.widget;

/**
 * Refreshes the diamond clock widget with its data snapshot.
 */
class DiamondRefreshTask implements Runnable {
    final DigitalClockWidgetDiamond owner;

    DiamondRefreshTask(DigitalClockWidgetDiamond digitalClockWidgetDiamond) {
        owner = digitalClockWidgetDiamond;
    }

    @Override
    public void run() {
        // Uses the owner's dataSnapshot as it stands when the task runs.
        owner.updateClock(owner.dataSnapshot);
    }
}
