/*
 * Builds the clock data under a German default locale and checks that it matches the current time.
 * It checks the hour and minute digits, the English weekday, the month as a number, the
 * zero-padded day and a date made of the day, the short English month and the year. The finally
 * block unregisters the clock and restores the locale even when an assertion fails.
 */
package com.pribetix.hola.launcher.widget.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockDataTest {
    /**
     * Indexed by DAY_OF_WEEK − 1, because Calendar numbers Sunday as 1. MONTHS is indexed by
     * Calendar's 0-based month.
     */
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @Test
    public void theDataIsTheTimeNowWithEnglishNamesWhateverTheLanguage() {
        Locale locale = Locale.getDefault();
        // A German default locale shows that the names stay English whatever the language.
        Locale.setDefault(Locale.GERMANY);
        DigitalClockData clock = new DigitalClockData(RuntimeEnvironment.getApplication());
        try {
            ClockData data;
            Calendar now;
            // The loop repeats if the minute changes between reading now and updating the clock,
            // so both read the same minute.
            do {
                now = Calendar.getInstance();
                clock.updateClock();
                data = clock.getClockData();
            } while (now.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            int day = now.get(Calendar.DAY_OF_MONTH);
            // Each of the hour and minute splits into two digits, e.g. 09:47 gives {0, 9, 4, 7}.
            assertArrayEquals(new int[]{hour / 10, hour % 10, minute / 10, minute % 10}, data.getDigits());
            // The weekday and the month name the theme's images, e.g. Monday.png, month_3.png.
            assertEquals(DAYS[now.get(Calendar.DAY_OF_WEEK) - 1], data.getWeek());
            // The month is an unpadded number from 1 to 12, while the day is padded to two digits,
            // e.g. 7 gives "07".
            assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), data.getMonth());
            assertEquals((day < 10 ? "0" : "") + day, data.getDay());
            assertEquals(data.getDay() + " " + MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR), data.getDate());
        } finally {
            clock.unregister();
            Locale.setDefault(locale);
        }
    }
}
