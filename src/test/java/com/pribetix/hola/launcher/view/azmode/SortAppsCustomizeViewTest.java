/*
 * Runs the whole home screen under Robolectric and checks SortAppsCustomizeView, the app list
 * opened from the all-apps button. openList installs labelled apps, loads them into LauncherModel,
 * starts the launcher and waits until the list shows rows. The tests cover several features.
 * Tapping a letter on the side bar scrolls the list, and the bar tracks which letters are shown.
 * Typing in the search input filters the list. A long press opens a popup that starts the details
 * or delete screens. The select button runs the listener its caller sets.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortAppsCustomizeViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs the apps, starts the home screen and opens its app list. */
    private SortAppsCustomizeView openList(String... labels) {
        // Packages are named org.example.app0, app1 and so on, in label order, so the first label
        // always belongs to org.example.app0.
        for (int i = 0; i < labels.length; i++) {
            HomeScreen.install("org.example.app" + i, labels[i]);
        }
        // The app list is loaded into the model before the launcher starts.
        LauncherModel.getInstance().loadAllApps();
        Launcher launcher = HomeScreen.start().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        ViewGroup pages = (ViewGroup) launcher.findViewById(R.id.apps_customize_pane_content);
        // The view is created after the click, so the wait covers both the view appearing and the
        // list laying out at least one row.
        HomeScreen.waitFor(() -> HomeScreen.find(pages, SortAppsCustomizeView.class) != null
                && ((SortAppsCustomizeView) HomeScreen.find(pages, SortAppsCustomizeView.class)).appList.getChildCount() > 0);
        return (SortAppsCustomizeView) HomeScreen.find(pages, SortAppsCustomizeView.class);
    }

    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and the same point, at x=1 on the bar, so this is a tap
        // at height y.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
        // Running the main looper lets any work the tap posted complete before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLetterOnTheSideBarScrollsToItsAppsAndTheBarMarksTheLettersShown() {
        SortAppsCustomizeView list = openList("Atlas", "Alarm", "Books", "Bus", "Clock", "Drive", "Earth",
                "Files", "Games", "Health", "Music", "News", "Photos", "Radio", "Sheets", "Tasks", "Voice", "Wallet");
        SideBar bar = list.sideBar;
        int m = Arrays.asList(bar.displayChars).indexOf('M');
        // Ten apps come before Music (Atlas, Alarm, Books, Bus, Clock, Drive, Earth, Files, Games,
        // Health), so 'M' starts at row 10.
        assertEquals(10, list.adapter.getPositionForLetter('M'));

        // Taps the middle of M's slot: the bar's height is split evenly among displayChars, and m
        // + 0.5 slots from the top is the slot's centre.
        touch(bar, (m + 0.5f) * bar.getHeight() / bar.displayChars.length);
        // Scrolling is not instant, so the test waits until row 10 is the first visible row.
        HomeScreen.waitFor(() -> list.appList.getFirstVisiblePosition() == 10);
        // Once scrolled, 'M' is among the letters the bar marks as shown, and 'A', now above the
        // visible rows, is not.
        assertTrue(bar.visibleChars.contains('M'));
        assertFalse(bar.visibleChars.contains('A'));
    }

    @Test
    public void typingFiltersTheListAndClearingShowsAllAgain() {
        SortAppsCustomizeView list = openList("Notes", "Maps", "Keynote", "Camera");
        // Clicking the search view is expected to move focus into the text input.
        list.findViewById(R.id.foto_apps_list_searchview).performClick();
        assertTrue(list.searchInput.hasFocus());

        list.searchInput.setText("NOTE");
        // "NOTE" matches Notes and Keynote regardless of case, leaving two rows.
        assertEquals(2, list.adapter.getCount());
        assertEquals(0, list.adapter.getPositionForLetter('K'));
        // After filtering, the letter positions are counted over the remaining rows: Keynote is at
        // row 0 and Notes at row 1.
        assertEquals(1, list.adapter.getPositionForLetter('N'));
        // A letter with no app left: the list stays where it is.
        assertEquals(-1, list.adapter.getPositionForLetter('M'));

        list.searchInput.setText("zzz");
        assertEquals(0, list.adapter.getCount());

        list.searchInput.setText("");
        // Clearing the text brings all four apps back.
        assertEquals(4, list.adapter.getCount());
    }

    @Test
    public void theLongPressPopupOpensTheAppsDetailsOrUninstallsIt() {
        SortAppsCustomizeView list = openList("Maps");
        // The only app is installed as org.example.app0, and its row is found by its label text.
        View row = HomeScreen.find(list, "Maps");

        assertTrue(row.performLongClick());
        assertTrue(list.popup.isShowing());
        View popup = list.popup.getContentView();
        // The remove option is visible in the popup.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_remove_app).getVisibility());
        popup.findViewById(R.id.ll_app_infomation).performClick();
        // The popup is either dismissed or released after the choice, so the check allows for a
        // null field as well.
        assertFalse(list.popup != null && list.popup.isShowing());
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // The details screen is opened for the app's package as a package: URI.
        assertEquals(Uri.parse("package:org.example.app0"), details.getData());

        // A second long press opens the popup again for the remove choice.
        row.performLongClick();
        list.popup.getContentView().findViewById(R.id.ll_remove_app).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // Removing starts the platform delete action with the same package: URI.
        assertEquals(Uri.parse("package:org.example.app0"), delete.getData());
    }

    @Test
    public void theSelectButtonDoesWhatItsCallerSets() {
        SortAppsCustomizeView list = openList("Maps");
        View button = list.findViewById(R.id.foto_apps_list_select);
        // The select button is hidden until the view is set up by its caller.
        assertEquals(View.GONE, button.getVisibility());
        final int[] selected = new int[1];

        list.setFlatMode(false);
        // setFlatMode(false) is called before setListener, and after that the button shows and
        // each click runs the listener once.
        list.setListener(() -> selected[0]++);
        button.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(1, selected[0]);
    }
}
