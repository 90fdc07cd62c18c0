/*
 * Runnable that refreshes the magazine clock from the dataSource shared by the whole class, as it
 * stands when run.
 */
package com.pribetix.hola.launcher.widget;

class DigitalClockMagazineRefresher implements Runnable {

    final DigitalClockWidgetMagazine magazine;

    DigitalClockMagazineRefresher(DigitalClockWidgetMagazine magazine)
    {
        this.magazine = magazine;
    }

    public void run()
    {
        magazine.updateDisplay(DigitalClockWidgetMagazine.dataSource);
    }
}
