/*
 * Robolectric tests of the weather detail screen against StandInServer. setUp calls
 * HomeScreen.finishRequests and clears the cached AppState.weatherInfo, so each new activity has
 * to locate the device and fetch its weather. waitFor, which WeatherApiTest also uses, idles the
 * main looper and polls a condition every 20 ms. showCity opens the screen, waits for the located
 * city, opens the city search and types a query, then waits for the loading bar to go away. The
 * tests check the shown values, what is published for widgets, the offline path, search results, a
 * remembered city, and the clear and back buttons.
 */
package com.pribetix.hola.launcher.function.weather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.server.StandInServer;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HomeScreen.finishRequests();
        // While weatherInfo is set, a new activity shows it at once, as the reopened screen in the
        // pick test does; clearing it makes every test fetch.
        AppState.weatherInfo = null;
    }

    /** Runs the main looper until the condition holds; answers come from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(WeatherDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private WeatherDetailActivity showCity(String query) throws InterruptedException {
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        // The located city's weather comes first.
        waitFor(() -> activity.addressText.getText().length() > 0);
        activity.findViewById(R.id.foto_weather_select_city).performClick();
        activity.queryEdit.setText(query);
        // The loading bar going GONE is taken as the end of the search, whether it found cities or
        // none.
        waitFor(() -> activity.loadingBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void locatesTheDeviceAndShowsItsWeather() throws Exception {
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        waitFor(() -> activity.addressText.getText().length() > 0);

        assertEquals("New York", text(activity, R.id.foto_weather_address));
        assertEquals("Clear sky", text(activity, R.id.text_weather));
        assertEquals("20°/23°C", text(activity, R.id.weather_detail_tep));
        assertEquals("Southwest", text(activity, R.id.txt_weather_wind_level));
        assertEquals("4m/s", text(activity, R.id.weather_wind_speed));
        assertEquals("56%", text(activity, R.id.weather_humidity));
        // The values the widgets read, and the update they listen for.
        assertEquals("01d", AppState.weatherCondition);
        assertEquals("21", AppState.weatherTemperature);
        assertEquals("23", AppState.weatherHigh);
        // get(0) requires the weather update to be the first broadcast the application sent in
        // this test.
        assertEquals("com.colo.update.weather",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    /**
     * With AppState.weatherInfo cleared in setUp there is no weather to show, so with no network
     * the screen can only report it and finish.
     */
    @Test
    public void offlineWithoutWeatherSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WeatherDetailActivity activity = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.notification_network_set), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The query "new" matches two cities in a fixed order; getView renders each row directly so
     * its text can be read. A query with no match then shows the no-city text and hides the list.
     */
    @Test
    public void citySearchListsTheMatchesOrNone() throws Exception {
        WeatherDetailActivity activity = showCity("new");
        assertEquals(View.VISIBLE, activity.cityList.getVisibility());
        assertEquals(2, activity.cityAdapter.getCount());
        assertEquals("New York, United States",
                ((TextView) activity.cityAdapter.getView(0, null, activity.cityList)).getText().toString());
        assertEquals("Newcastle, United Kingdom",
                ((TextView) activity.cityAdapter.getView(1, null, activity.cityList)).getText().toString());

        activity.queryEdit.setText("Atlantis");
        waitFor(() -> activity.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.noCityText.getVisibility());
        assertEquals(View.GONE, activity.cityList.getVisibility());
    }

    @Test
    public void pickedCityIsShownAndRememberedAfterARestart() throws Exception {
        WeatherDetailActivity activity = showCity("par");
        // performItemClick with a null view still calls the list's item click listener, here for
        // position 0.
        activity.cityList.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.detailView.getVisibility());
        waitFor(() -> "Paris".equals(text(activity, R.id.foto_weather_address)));
        assertEquals("Few clouds", text(activity, R.id.text_weather));
        // The pick is saved in weather_config as a lon/lat query; after AppState.weatherInfo is
        // cleared below, the restarted screen still shows Paris, which must come from this saved
        // location.
        assertEquals("lon=2.352&lat=48.857", activity.getSharedPreferences("weather_config", 0).getString("location", ""));

        // AppState.weatherInfo is still set here, so Paris is asserted without waiting.
        WeatherDetailActivity reopened = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        assertEquals("Paris", text(reopened, R.id.foto_weather_address));

        AppState.weatherInfo = null;
        WeatherDetailActivity restarted = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        waitFor(() -> restarted.addressText.getText().length() > 0);
        assertEquals("Paris", text(restarted, R.id.foto_weather_address));
    }

    /**
     * The first clear empties the query and leaves the search open; the second, on an empty query,
     * closes the search and shows the details again.
     */
    @Test
    public void clearEmptiesTheQueryThenClosesTheSearchAndBackClosesTheScreen() throws Exception {
        WeatherDetailActivity activity = showCity("lon");
        activity.clearSearchButton.performClick();
        assertEquals("", activity.queryEdit.getText().toString());
        assertEquals(View.VISIBLE, activity.searchAddressView.getVisibility());
        activity.clearSearchButton.performClick();
        assertEquals(View.GONE, activity.searchAddressView.getVisibility());
        assertEquals(View.VISIBLE, activity.detailView.getVisibility());

        activity.findViewById(R.id.foto_weather_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
