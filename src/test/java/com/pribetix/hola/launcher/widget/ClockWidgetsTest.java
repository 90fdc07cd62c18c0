/*
 * Starts the launcher and checks the clock widgets placed on its workspace. For each clock class,
 * the test waits until its four digit images are the theme bitmaps for the current time in HHmm
 * form. It then taps each listed area and checks which screen it starts. The default clock's test
 * also checks its date and weather texts. It then switches the default time zone and waits for the
 * digits to follow, and sends a weather update broadcast and waits for the new city. A third test
 * checks which suffix bitmap the Garlend clock gives for each day of the month.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetsTest {

    /**
     * Each clock of the pack: its digit views, the digit image set of each, and its tap areas with
     * the screen each opens.
     */
    private static final String[][] CLOCKS = {
            {"DigitalClockWidgetDefault", "foto_time_number", "weather_clock_number_",
                    "clock_time_location=date foto_widget_weather=weather"},
            {"DigitalClockWidget2", "img_time", "weather_clock1_number_ weather_clock1_number_ weather_clock1_small_number weather_clock1_small_number",
                    "clock_time_location=date foto_widget_weather=weather"},
            {"DigitalClockWidget3", "img_clock3_time", "weather3_clock_number", "ll_clock_layout=date"},
            {"DigitalClockWidget4", "img_time", "weather_clock1_number_", "ll_Root_Bg=date"},
            {"DigitalClockWidget5", "img_time", "weather_clock_num", "clock_time_location=date foto_widget_weather=weather"},
            {"DigitalClockWidget6", "img_time", "weather_clock5_num", "ll_clock=date ll_weather=weather ll_weather_tem=weather"},
            {"DigitalClockWidgetDiamond", "img_clock_time", "weather_clock_number", "mll_clock_bg=date"},
            {"DigitalClockWidgetGarlend", "img_time", "weather_clock_bignum", "ll_clocktime=date"},
            {"DigitalClockWidgetMagazine", "img_time", "weather3_clock_number", "ll_clock=date ll_weather_tem=weather"},
            {"DigitalClockWidgetSmartisan", "img_time", "clock_num_hour clock_num_hour clock_num_min clock_num_min",
                    "mll_date0=date mll_date1=date"},
    };

    private static int id(View view, String name) {
        // Looks up an id by its resource name in the app's package. Resources.getIdentifier
        // returns 0 when no such name exists.
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    /** True when the clock's digits show the time now, as HHmm. */
    private static boolean showsTime(View clock, String digitIds, String sets) {
        // A new SimpleDateFormat is built on every call, so it uses whatever default time zone is
        // set at that moment.
        String time = new SimpleDateFormat("HHmm").format(new Date());
        // A CLOCKS entry lists one or several image-name prefixes separated by spaces. Digit i
        // uses prefix i % count, so one prefix covers all four digits, and four prefixes give one
        // per digit.
        String[] set = sets.split(" ");
        for (int i = 0; i < 4; i++) {
            // The digit views are the base id name with 0 to 3 appended, from the first hour digit
            // to the last minute digit.
            ImageView digit = (ImageView) clock.findViewById(id(clock, digitIds + i));
            // For example, at 09:41 the default clock's third digit must show
            // icon/clock/weather_clock_number_4.png. DigitalClockWidget2 would use its third
            // prefix, weather_clock1_small_number, for that digit.
            String image = "icon/clock/" + set[i % set.length] + time.charAt(i) + ".png";
            // The bitmap is compared by reference, so the check passes only when the widget shows
            // the very bitmap that loadThemeBitmap returns for that path.
            if (!(digit.getDrawable() instanceof BitmapDrawable)
                    || ((BitmapDrawable) digit.getDrawable()).getBitmap() != ThemeUtils.loadThemeBitmap(clock.getContext(), image)) {
                return false;
            }
        }
        return true;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void everyClockOfThePackShowsTheTimeAndOpensItsScreens() throws Exception {
        Launcher launcher = HomeScreen.start().get();
        for (String[] clock : CLOCKS) {
            // Each clock is found by its class name under the widget package, within the
            // workspace's placed widgets.
            final View widget = PlacedWidgets.find(launcher.workspace,
                    Class.forName("com.pribetix.hola.launcher.widget." + clock[0]).asSubclass(View.class));
            assertNotNull(clock[0], widget);
            // The widgets may draw their digits asynchronously, so the test polls until all four
            // digits match.
            HomeScreen.waitFor(() -> showsTime(widget, clock[1], clock[2]));
            for (String tap : clock[3].split(" ")) {
                // Each tap entry has the form viewName=kind. The part before '=' names the view to
                // click.
                widget.findViewById(id(widget, tap.split("=")[0])).performClick();
                // Each click is expected to start exactly one activity, which is taken from the
                // launcher's shadow in order.
                Intent started = shadowOf(launcher).getNextStartedActivity();
                if (tap.endsWith("=date")) {
                    // Areas marked date open the system date settings.
                    assertEquals(clock[0] + " " + tap, Settings.ACTION_DATE_SETTINGS, started.getAction());
                } else {
                    // All other areas open the weather detail activity, and the test checks this
                    // by its class name.
                    assertEquals(clock[0] + " " + tap, WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
                }
            }
        }
    }

    @Test
    public void theDefaultClockShowsDateAndWeatherAndFollowsZoneAndWeatherChanges() {
        Launcher launcher = HomeScreen.start().get();
        final DigitalClockWidgetDefault clock = PlacedWidgets.find(launcher.workspace, DigitalClockWidgetDefault.class);
        // The built-in city's weather comes at start.
        HomeScreen.waitFor(() -> text(clock, R.id.widget_weather_city).length() > 0);
        // Completes pending requests before the weather texts are compared with the AppState
        // values.
        HomeScreen.finishRequests();
        assertEquals(AppState.weatherCity, text(clock, R.id.widget_weather_city));
        assertEquals(WeatherIcons.getConditionString(AppState.weatherCondition, launcher), text(clock, R.id.widget_weather));
        // The temperature reads high, then low, in degrees Celsius. For example, a high of 25 and
        // a low of 18 give "25°/18°C".
        assertEquals(AppState.weatherHigh + "°/" + AppState.weatherLow + "°C", text(clock, R.id.widget_weather_clock_temperature));
        assertEquals(View.GONE, clock.findViewById(R.id.widget_weather_clock_weather_default).getVisibility());
        // The day name and date are checked in English, regardless of the device locale.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()), text(clock, R.id.foto_time_week));
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()), text(clock, R.id.foto_time_date));

        // The current zone is kept so that the finally block can restore it for other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Half an hour off every whole-hour zone, so the minutes change too.
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 19800000 ? "GMT" : "GMT+05:30"));
            // The broadcast tells the launcher the zone changed, so the clock redraws for the new
            // zone.
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            HomeScreen.waitFor(() -> showsTime(clock, "foto_time_number", "weather_clock_number_"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Sends the broadcast again after the restore, so the widgets go back to the restored
        // zone.
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));

        // The weather fetched so far (by the launcher, and by the clocks themselves in odd hours)
        // lands first, so that nothing puts its city back after the one set here.
        HomeScreen.finishRequests();
        AppState.weatherCity = "Lisbon";
        // The update broadcast makes the clock show AppState.weatherCity, now "Lisbon", which the
        // test waits for.
        launcher.sendBroadcast(new Intent("com.colo.update.weather"));
        HomeScreen.waitFor(() -> "Lisbon".equals(text(clock, R.id.widget_weather_city)));
    }

    @Test
    public void theGarlandClockNamesTheDaySuffix() {
        Launcher launcher = HomeScreen.start().get();
        DigitalClockWidgetGarlend clock = PlacedWidgets.find(launcher.workspace, DigitalClockWidgetGarlend.class);
        // Each pair is a day of the month and the suffix image expected for it. Days 11, 12 and 13
        // take "th", unlike 1, 2, 3, 21, 22, 23 and 31.
        String[][] days = {{"01", "st"}, {"02", "nd"}, {"03", "rd"}, {"04", "th"}, {"11", "th"}, {"12", "th"},
                {"13", "th"}, {"21", "st"}, {"22", "nd"}, {"23", "rd"}, {"31", "st"}};
        for (String[] day : days) {
            // assertSame requires the very bitmap that loadThemeBitmap gives for the suffix path,
            // with the day as the failure message.
            assertSame(day[0], ThemeUtils.loadThemeBitmap(launcher, "icon/clock/" + day[1] + ".png"), clock.getSuffixBitmap(day[0]));
        }
    }
}
