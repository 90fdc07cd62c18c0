/*
 * Checks the theme centre's three outcomes. On the first open its grid is filled from the server's
 * theme list, and that list is saved to a file named after the app version. On a later open
 * without network the file is read instead. With neither network nor file, a toast is shown and
 * the screen closes. AppState.themeList is cleared before each open, so the activity has to fetch
 * or read the list rather than reuse one held in memory.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;

import com.pribetix.hola.launcher.server.StandInServer;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitcherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test: the server must be up for the first fetch, and clearing the static
     * list means no test starts with themes already loaded.
     */
    @Before
    public void noListYet() throws Exception {
        StandInServer.start();
        AppState.themeList = null;
    }

    /**
     * A null active network makes the connectivity manager report no connection, which is what
     * sends the switcher down its offline paths.
     */
    private void networkOff() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theListIsFetchedCachedAndReadFromTheCacheNextTime() {
        ThemeSwitcherActivity first = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        // The list arrives asynchronously, so the test waits until an adapter is set before it
        // counts the entries.
        HomeScreen.waitFor(() -> first.themeGrid.getAdapter() != null);
        assertEquals(2, first.themeGrid.getAdapter().getCount());
        assertTrue(app.getFileStreamPath(AppState.versionName + ".json").exists());

        // Offline, the second open shows the cached list.
        networkOff();
        // Cleared again so the second activity cannot use the list the first one loaded; with the
        // network off, only the cached file can supply the two entries.
        AppState.themeList = null;
        ThemeSwitcherActivity second = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        ListAdapter grid = second.themeGrid.getAdapter();
        assertEquals(2, grid.getCount());
        assertEquals("1012", ((com.pribetix.hola.launcher.theme2.ThemeInfo) grid.getItem(1)).getMode());

        // A tap opens the theme's detail; its result 2 closes the centre too.
        second.themeGrid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        // Hands result code 2 back to the switcher as if the detail screen had returned it; the
        // switcher must then finish as well.
        shadowOf(second).receiveResult(detail, 2, null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void withNoNetworkAndNoCacheItSaysSoAndCloses() {
        networkOff();
        ThemeSwitcherActivity switcher = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        assertTrue(switcher.isFinishing());
        assertEquals(app.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
    }
}
