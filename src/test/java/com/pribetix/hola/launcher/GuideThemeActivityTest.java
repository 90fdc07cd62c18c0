/*
 * Robolectric tests of the theme guide: the launcher starts it on its first start but not on a
 * second one, and applying a theme from the server downloads it, stores its templateMode and puts
 * its items on the workspace. Picking the first pager page instead finishes the guide at once.
 * guideStarted drains the application's queue of started activities, so each call sees only what
 * was started since the previous call. openGuide builds the guide directly and waits until its
 * fragment layout turns invisible, and the applied theme's folders are cleared after each test.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.provider.PackagesContract;
import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideThemeActivityTest {
    /**
     * Robolectric's application for this test; its shadow records started activities and its
     * resolver reaches the launcher's provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The folders of the applied theme stay in this static map, which outlives the test. */
    @After
    public void forgetFolders() {
        FolderGroups.groups.clear();
    }

    private boolean guideStarted() {
        boolean started = false;
        // Keeps reading until getNextStartedActivity returns null, and a match does not stop the
        // loop, so the queue is always left empty.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started |= GuideThemeActivity.class.getName().equals(i.getComponent().getClassName());
        }
        return started;
    }

    private String storedTheme() {
        // Fails through the assertion if the packages table has no row; only the first row is
        // read.
        try (Cursor pack = app.getContentResolver().query(PackagesContract.getPackagesUri(app), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            return pack.getString(pack.getColumnIndexOrThrow("templateMode"));
        }
    }

    private static GuideThemeActivity openGuide() {
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class).setup().get();
        // HomeScreen.waitFor polls up to 200 rounds of 25 ms and fails the test if the layout
        // never turns invisible.
        HomeScreen.waitFor(() -> guide.fragmentLayout.getVisibility() == View.INVISIBLE);
        return guide;
    }

    @Test
    public void theLauncherOpensTheGuideOnItsFirstStartOnly() throws Exception {
        StandInServer.start();
        ActivityController<LauncherExtension> first = Robolectric.buildActivity(LauncherExtension.class).setup();
        HomeScreen.waitFor(() -> HomeScreen.find(first.get().workspace, "Settings") != null);
        assertTrue(guideStarted());

        // This second activity runs in the same application and shares the data the first start
        // stored, so no guide is started.
        ActivityController<LauncherExtension> second = Robolectric.buildActivity(LauncherExtension.class).setup();
        HomeScreen.waitFor(() -> HomeScreen.find(second.get().workspace, "Settings") != null);
        assertFalse(guideStarted());
    }

    @Test
    public void aPickedThemeIsDownloadedAndApplied() {
        Launcher launcher = HomeScreen.start().get();
        GuideThemeActivity guide = openGuide();
        // The server's packs, one page dot each; the pager starts on the second.
        assertEquals(2, guide.themeList.size());
        assertEquals("1012", ((com.pribetix.hola.launcher.theme2.ThemeInfo) guide.themeList.get(guide.currentPage)).getMode());

        guide.applyText.performClick();
        HomeScreen.waitFor(guide::isFinishing);
        // After finishing, the button shows the completed download progress instead of its label.
        assertEquals("100%", guide.applyText.getText().toString());
        // The stored pack changes from the built-in one, which LauncherTest expects as "1009", to
        // the picked one.
        assertEquals("1012", storedTheme());
        HomeScreen.waitFor(() -> HomeScreen.find(launcher.workspace, "Looks") != null);
    }

    @Test
    public void theBuiltInThemeJustCloses() throws Exception {
        StandInServer.start();
        GuideThemeActivity guide = openGuide();
        // Position 0 holds the built-in theme, which needs no download.
        guide.themePager.scrollToPosition(0);
        guide.applyText.performClick();
        assertTrue(guide.isFinishing());
        // The label is unchanged because no download progress was shown.
        assertEquals("Apply", guide.applyText.getText().toString());
    }
}
