/*
 * Runnable that redraws the Smartisan clock from its clockInfo field, read when the runnable runs
 * rather than when it was posted.
 */
package com.pribetix.hola.launcher.widget;

class DigitalClockSmartisanUpdater implements Runnable {

    final DigitalClockWidgetSmartisan smartisan;

    DigitalClockSmartisanUpdater(DigitalClockWidgetSmartisan smartisan)
    {
        this.smartisan = smartisan;
    }

    public void run()
    {
        smartisan.updateDisplay(smartisan.clockInfo);
    }
}
