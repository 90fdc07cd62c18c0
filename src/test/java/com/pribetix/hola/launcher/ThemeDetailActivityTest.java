package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;

import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.provider.FavoritesContract;
import com.pribetix.hola.launcher.provider.PackagesContract;
import com.pribetix.hola.launcher.server.StandInServer;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noListYet() throws Exception {
        // The list cached in the static by an earlier test is dropped, so this test loads its own.
        StandInServer.start();
        AppState.themeList = null;
    }

    /** The folders of the applied theme stay in this static map, which outlives the test. */
    @After
    public void forgetFolders() {
        FolderGroups.groups.clear();
    }

    /** Opens the theme centre, as a user would, and the detail of the theme at the position. */
    private ThemeDetailActivity openDetail(int position) {
        ThemeSwitcherActivity switcher = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        // The grid gets its adapter only once the theme list has arrived, so the click waits for
        // it.
        HomeScreen.waitFor(() -> switcher.themeGrid.getAdapter() != null);
        switcher.themeGrid.performItemClick(null, position, position);
        // The switcher starts the detail for a result, and that intent is used to build the detail
        // screen directly.
        Intent open = shadowOf(switcher).getNextStartedActivityForResult().intent;
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, open).setup().get();
        // The switcher has already loaded the list, so the busy container is hidden at once; in
        // aFailedListLeavesTheBusyScreen no list exists and the container shows.
        assertEquals(View.INVISIBLE, detail.fragmentContainer.getVisibility());
        assertEquals(position, detail.selectedIndex);
        return detail;
    }

    private String storedTheme() {
        // The first row's templateMode holds the applied theme id; assertTrue fails the test if
        // the table has no row.
        try (Cursor pack = app.getContentResolver().query(PackagesContract.getPackagesUri(app), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            return pack.getString(pack.getColumnIndexOrThrow("templateMode"));
        }
    }

    private int storedItems(String title) {
        // Counts the favourites with exactly this title; a count of 1 means the theme's item was
        // stored once, not duplicated.
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aThemeIsDownloadedCheckedAndAppliedToTheHomeScreen() {
        Launcher launcher = HomeScreen.start().get();
        // The theme at position 1 is the one the asserts below know as 1012.
        ThemeDetailActivity detail = openDetail(1);
        detail.applyButton.performClick();
        assertEquals(View.VISIBLE, detail.downloadProgress.getVisibility());
        // The screen finishes by itself once the download is checked and the theme applied.
        HomeScreen.waitFor(detail::isFinishing);

        // The button's text shows the download's percentage.
        assertEquals("100%", detail.applyButton.getText().toString());
        assertEquals(100, detail.downloadProgress.getProgress());
        assertEquals(2, shadowOf(detail).getResultCode());
        assertTrue(new File(ThemeUtils.getThemePackDir("1012"), "pack_config_mdpi.xml").exists());
        // After success, no temporary directory for the pack is left at the theme root.
        assertFalse(new File(ThemeUtils.getThemeRootDir(), "1012tmp").exists());
        assertEquals("1012", storedTheme());
        assertEquals(1, storedItems("Utilities"));
        // Broadcast 1002: the home screen shows the new theme.
        HomeScreen.waitFor(() -> HomeScreen.find(launcher.workspace, "Looks") != null);
    }

    @Test
    public void theBuiltInAndAnInstalledThemeApplyWithoutDownloading() throws Exception {
        HomeScreen.start();
        ThemeDetailActivity detail = openDetail(1);
        detail.applyButton.performClick();
        HomeScreen.waitFor(detail::isFinishing);

        // The network is removed, so every apply below has to succeed without a download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The current theme just closes.
        detail = openDetail(1);
        detail.applyButton.performClick();
        assertTrue(detail.isFinishing());
        assertEquals(2, shadowOf(detail).getResultCode());

        // The built-in one comes from the assets.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(ThemeUtils.getThemePackDir("1009")).toPath())) {
            // Reverse order visits the files before their directories, so each directory is empty
            // when it is deleted.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        detail = openDetail(0);
        detail.applyButton.performClick();
        assertTrue(detail.isFinishing());
        assertEquals("1009", storedTheme());
        assertEquals(1, storedItems("Tools"));

        // The downloaded one is still there.
        detail = openDetail(1);
        detail.applyButton.performClick();
        assertTrue(detail.isFinishing());
        assertEquals("1012", storedTheme());
    }

    @Test
    public void aPackWhoseMd5DisagreesIsDownloadedAgainThenGivenUp() throws Exception {
        HomeScreen.start();
        // Opening the detail screen leaves the fetched list in the cache file, which the next
        // lines rewrite.
        openDetail(1).finish();
        // The cached list says another md5 than the pack has.
        File cache = app.getFileStreamPath(AppState.versionName + ".json");
        String list = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        // Every md5 in the list is replaced; the pattern matches lowercase hexadecimal values
        // only.
        Files.write(cache.toPath(), list.replaceAll("\"md5\":\"[0-9a-f]+\"", "\"md5\":\"00000000000000000000000000000000\"")
                .getBytes(StandardCharsets.UTF_8));
        // The list held in memory is dropped so that it does not hide the rewritten file.
        AppState.themeList = null;

        ThemeDetailActivity detail = openDetail(1);
        detail.applyButton.performClick();
        HomeScreen.waitFor(detail::isFinishing);
        assertNotEquals(2, shadowOf(detail).getResultCode());
        // After the pack is given up, no directory for it remains and the theme applied earlier
        // stays.
        assertFalse(new File(ThemeUtils.getThemePackDir("1012")).exists());
        assertEquals("1009", storedTheme());
    }

    @Test
    public void aFailedListLeavesTheBusyScreen() throws Exception {
        int closed;
        // Port 0 binds a free port, and closing the socket leaves nothing listening there, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("launcher.server", "http://127.0.0.1:" + closed);
        try {
            ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class).setup().get();
            // With no list yet, the busy container shows while the list is requested.
            assertEquals(View.VISIBLE, detail.fragmentContainer.getVisibility());
            HomeScreen.waitFor(detail::isFinishing);
            assertEquals(app.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        } finally {
            StandInServer.start();
        }
    }
}
