/*
 * Tests the weather widgets placed on the home screen and a lone WeatherWidget3. On the home
 * screen, it waits for the start-up weather and builds the expected condition and temperature
 * texts from AppState's fields. It then checks that a tap on each widget opens
 * WeatherDetailActivity. The second test clears AppState's weather, checks the default icon, then
 * fills AppState and sends the update broadcast to see the widget refresh.
 */
package com.pribetix.hola.launcher.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.weather.WeatherDetailActivity;
import com.pribetix.hola.launcher.function.weather.WeatherIcons;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertOpensTheDetail(Launcher launcher, View area) {
        area.performClick();
        // The started activity is read straight after the click with no wait, so the start must
        // happen during the click. Reading it also removes it, so each check sees its own tap.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theWeatherWidgetsShowTheConditionAndTemperaturesAndOpenTheDetail() {
        Launcher launcher = HomeScreen.start().get();
        final WeatherWidget3 three = PlacedWidgets.find(launcher.workspace, WeatherWidget3.class);
        WeatherWidget4 four = PlacedWidgets.find(launcher.workspace, WeatherWidget4.class);
        WeatherWidgetDiamond diamond = PlacedWidgets.find(launcher.workspace, WeatherWidgetDiamond.class);
        // The built-in city's weather comes at start.
        HomeScreen.waitFor(() -> text(three, R.id.widget_weather).length() > 0);
        HomeScreen.finishRequests();
        // Expected texts come from AppState and not from fixed strings, so the test holds whatever
        // weather the request returned.
        String condition = WeatherIcons.getConditionString(AppState.weatherCondition, launcher);
        assertEquals(condition, text(three, R.id.widget_weather));
        assertEquals(AppState.weatherHigh + "°C", text(three, R.id.widget_weather_clock_temperature));
        assertEquals(condition, text(four, R.id.text_weather));
        assertEquals(AppState.weatherHigh + "°C", text(four, R.id.text_weather_temp));
        assertEquals(condition, text(diamond, R.id.text_weather_detail));
        // The diamond widget shows low and high. For example, a low of "8" and a high of "14" read
        // "8°C~14°C".
        assertEquals(AppState.weatherLow + "°C~" + AppState.weatherHigh + "°C", text(diamond, R.id.text_weather_temp));
        // Once there is weather, the diamond widget's default layout is hidden.
        assertEquals(View.GONE, diamond.findViewById(R.id.rel_default_layout).getVisibility());

        assertOpensTheDetail(launcher, three.findViewById(R.id.widget_weather_layout));
        assertOpensTheDetail(launcher, four.findViewById(R.id.ll_weather_bg));
        assertOpensTheDetail(launcher, diamond.findViewById(R.id.mll_weather_bg));
    }

    @Test
    public void theDefaultIconShowsUntilThereIsWeather() {
        HomeScreen.finishRequests();
        // The condition and temperature are cleared after pending requests finish, so the new
        // widget starts with no weather.
        AppState.weatherCondition = null;
        AppState.weatherTemperature = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherWidget3 widget = new WeatherWidget3(activity);
        activity.setContentView(widget);
        // Idling the main looper runs the work that was posted when the widget was attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_weather_clock_weather_default).getVisibility());
        assertEquals("", text(widget, R.id.widget_weather));

        // The temperature and the high differ, which shows that the widget displays the high
        // ("14°C") and not the current value.
        AppState.weatherCondition = "10d";
        AppState.weatherTemperature = "12";
        AppState.weatherHigh = "14";
        // The widget refreshes from AppState when this broadcast is delivered on the next idle.
        activity.sendBroadcast(new Intent("com.colo.update.weather"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, widget.findViewById(R.id.widget_weather_clock_weather_default).getVisibility());
        assertEquals(activity.getString(R.string.weather_rain), text(widget, R.id.widget_weather));
        assertEquals("14°C", text(widget, R.id.widget_weather_clock_temperature));
    }
}
