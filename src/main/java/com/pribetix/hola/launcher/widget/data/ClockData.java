/*
 * Holds one snapshot of date text and clock digits, which DigitalClockData fills in directly after
 * building it.
 */
package com.pribetix.hola.launcher.widget.data;

public class ClockData {

    final DigitalClockData owner;
    String dateText, monthText, dayOfMonth, dayName;
    /**
     * Four entries in HHMM order, each from 0 to 9.
     */
    int[] digits;

    public ClockData(DigitalClockData owner) {
        this.owner = owner;
        digits = new int[4];
    }

    public String getWeek() {
        return dayName;
    }

    public int[] getDigits() {
        return digits;
    }

    public String getDate() {
        return dateText;
    }

    public String getMonth() {
        return monthText;
    }

    public String getDay() {
        return dayOfMonth;
    }
}
