package com.pribetix.hola.launcher.widget.calendar;

import android.content.Context;
import android.text.format.Time;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Model for representing a day of a month
 */
public class CalendarDay {

    /**
     * Index of the selected day, day - 1 as the updateSelection doc says; 0 until it is first set.
     */
    int selection;
    int month;
    int year;
    int day;
    /**
     * Julian day of the month's last day, not of day; see the constructor.
     */
    int julianDay;
    /**
     * New days start enabled.
     */
    boolean enabled = true;
    Context context;
    BaseAdapter adapter;
    /**
     * Raw list; getEventIds casts every element to CalendarEvent, so nothing else may be added.
     */
    ArrayList events = new ArrayList();

    CalendarDay(Context context, int day, int year, int month) {
        this.day = day;
        this.year = year;
        this.month = month;
        this.context = context;
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, so month 2 becomes index 1; this set also fixes the month
        // that getActualMaximum reads below.
        today.set(year, month - 1, day); // month is 1-based here
        // The Julian day is therefore that of the month's last day (e.g. 29 for a leap February),
        // not of the day field.
        today.set(year, month - 1, today.getActualMaximum(Calendar.DAY_OF_MONTH)); // last valid day for this month
        TimeZone tz = TimeZone.getDefault();
        // The offset is taken at that instant, so it includes daylight saving if it is in force
        // then.
        int offset = tz.getOffset(today.getTimeInMillis());
        // Time.getJulianDay takes the zone offset in seconds, so the millisecond offset is
        // converted first.
        long jdn = TimeUnit.MILLISECONDS.toSeconds(offset);
        julianDay = Time.getJulianDay(today.getTimeInMillis(), jdn); // find julian day
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    /**
     * Select the dayIndex'th day in the month
     * @param dayIndex index (day -1) of date to select
     */
    public void updateSelection(int dayIndex) {
        // Stored before the task runs, so the adapter sees the new index when it refreshes.
        selection = dayIndex;
        new NotifyAdapterTask(this).execute();
    }

    /**
     * Get the number of events for this day
     */
    public int getEventCount() {
        // 0 when the day has no events.
        return events.size();
    }

    /**
     * Build set of event ids from this day's events
     * @return set of event ids
     */
    public Set getEventIds() {
        Set ids = new HashSet();
        // Every element must be a CalendarEvent or the cast throws; equal ids collapse into one
        // entry, and no events give an empty set.
        for (Object e : events) {
            CalendarEvent event = (CalendarEvent) e;
            ids.add(event.getEventId());
        }
        return ids;
    }

    /**
     * Set the list adapter that is notified when the selection changes
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
