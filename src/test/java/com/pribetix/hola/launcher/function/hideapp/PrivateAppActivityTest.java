/*
 * Tests the private-apps screen: hiding apps through the add screen, starting and un-hiding them
 * from the grid, passing the hidden list to the launcher's A–Z list, and setting and entering
 * pattern and PIN locks. Setup installs two apps and loads them into LauncherModel. It also clears
 * the static lists that PrivateAppActivity and Constants keep across instances, so one test's
 * choices do not leak into the next. Static helpers open the screen, drive its views by id or
 * title, and idle the main looper after each step, so work the clicks post has run before anything
 * is asserted. ForgetPasswordTest reuses open().
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.server.StandInServer;
import com.pribetix.hola.launcher.view.BubbleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ComponentName notes;
    private ComponentName maps;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        notes = HomeScreen.install("org.example.notes", "Notes");
        maps = HomeScreen.install("org.example.maps", "Maps");
        // Loaded after both installs, so the model holds Notes and Maps before the add screen
        // lists them.
        LauncherModel.getInstance().loadAllApps();
        // The screen keeps its lists in static fields, as the launcher process does.
        PrivateAppActivity.hiddenApps.clear();
        PrivateAppActivity.hiddenTitles.clear();
        PrivateAppActivity.showAgainTitles.clear();
        Constants.selectedApps.clear();
    }

    static void idle() {
        // Runs every task queued on the main looper. Clicks on this screen post work, so helpers
        // call this before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<PrivateAppActivity> open() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached.
        ActivityController<PrivateAppActivity> controller = Robolectric.buildActivity(PrivateAppActivity.class).setup();
        idle();
        return controller;
    }

    /** Picks the apps on the add screen and presses OK. */
    static void hide(PrivateAppActivity activity, String... titles) {
        // The add button shows the selection list. Each title's icon is tapped to select that app,
        // and OK moves the picks into the grid and hides the list.
        activity.findViewById(R.id.img_addapp).performClick();
        idle();
        for (String title : titles) {
            pick(activity, title).performClick();
        }
        activity.findViewById(R.id.btn_selectapp_ok).performClick();
        idle();
    }

    /** The app's icon on the add screen. */
    static View pick(PrivateAppActivity activity, String title) {
        // HomeScreen.find gives the entry with that title inside the selection list; the tap goes
        // to its icon child rather than the label.
        return HomeScreen.find(activity.findViewById(R.id.ll_selectapp), title).findViewById(R.id.application_icon);
    }

    static BubbleTextView icon(PrivateAppActivity activity, String title) {
        // Returns null when no grid entry has the title, which the tests use to show an app is
        // not, or no longer, hidden.
        return (BubbleTextView) HomeScreen.find(activity.findViewById(R.id.grid_privateapp), title);
    }

    @Test
    public void addedAppsShowInTheGridAndStartFromIt() {
        PrivateAppActivity activity = open().get();
        hide(activity, "Notes");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_privateapp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_selectapp).getVisibility());
        assertNull(icon(activity, "Maps"));
        icon(activity, "Notes").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(notes, started.getComponent());

        // The choice is kept: the next visit shows it again.
        PrivateAppActivity.hiddenApps.clear();
        assertNotNull(icon(open().get(), "Notes"));
    }

    @Test
    public void cancelHidesNothing() {
        PrivateAppActivity activity = open().get();
        activity.findViewById(R.id.img_addapp).performClick();
        idle();
        pick(activity, "Maps").performClick();

        activity.findViewById(R.id.btn_selectapp_cancel).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_selectapp).getVisibility());
        assertNull(icon(activity, "Maps"));
    }

    @Test
    public void leavingTheScreenTellsTheLauncherWhichAppsAreHidden() {
        // The home screen is started as well, so the launcher model has an A–Z list that the
        // hidden apps can be taken out of.
        HomeScreen.start();
        ActivityController<PrivateAppActivity> screen = open();
        hide(screen.get(), "Notes", "Maps");
        // Destroying the screen is what hands over the hidden list; the launcher updates
        // asynchronously, hence the wait.
        screen.pause().stop().destroy();
        HomeScreen.waitFor(() -> !listed(notes) && !listed(maps));
    }

    @Test
    public void anAppUnhiddenInEditModeIsShownAgain() {
        HomeScreen.start();
        ActivityController<PrivateAppActivity> screen = open();
        PrivateAppActivity activity = screen.get();
        hide(activity, "Notes", "Maps");
        BubbleTextView notesIcon = icon(activity, "Notes");
        // The flag is off outside edit mode; one long press on any icon turns it on for every grid
        // icon, Maps included.
        assertFalse(notesIcon.getIsShowedPrivateAppIcon());
        notesIcon.performLongClick();
        assertTrue(icon(activity, "Maps").getIsShowedPrivateAppIcon());
        // In edit mode a tap opens nothing; a tap on the icon's top-left corner un-hides it.
        notesIcon.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // (2, 2) lies in the icon's top-left corner, the spot that un-hides it in edit mode; a
        // plain performClick carries no position.
        tap(notesIcon, 2, 2);
        idle();
        assertNull(icon(activity, "Notes"));
        // Back leaves edit mode.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(icon(activity, "Maps").getIsShowedPrivateAppIcon());

        screen.pause().stop().destroy();
        // Both lists hold package#class strings. Only Maps is left hidden and Notes is listed to
        // be shown again, so Notes returns to the A–Z list while Maps leaves it.
        assertEquals(List.of(maps.getPackageName() + "#" + maps.getClassName()), Constants.callbackData.get("hideListKey"));
        assertEquals(List.of(notes.getPackageName() + "#" + notes.getClassName()), Constants.callbackData.get("showAgainListKey"));
        HomeScreen.waitFor(() -> !listed(maps));
        assertTrue(listed(notes));
    }

    /** Whether the launcher's A-Z list shows the app. */
    private static boolean listed(android.content.ComponentName app) {
        // Groups all apps by first letter and scans every group for an entry with this component;
        // it returns false only when no group holds it.
        for (Object group : com.pribetix.hola.launcher.view.azmode.AppGrouper.groupByLetter(LauncherModel.allApps).values()) {
            for (Object entry : (List) group) {
                if (app.equals(((com.pribetix.hola.launcher.model.info.AppEntry) entry).componentName)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tap(View view, float x, float y) {
        // A down and an up at the same point and time reach the view's own touch handling, which
        // sees where the tap landed.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---- Lock mode ----

    static void chooseLockMode(PrivateAppActivity activity, int row) {
        // The lock switch opens a dialog of modes; row is the id of the row to pick in it.
        activity.findViewById(R.id.img_numlockswitch).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle();
    }

    /** Draws the view once: the pattern lock sets itself up when it is drawn. */
    static void draw(View view) {
        // The bitmap matches the view's size, so the view must already be laid out:
        // Bitmap.createBitmap throws for a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** Swipes through the cells, numbered 1 to 9 row by row, on the pattern lock. */
    static void swipe(View lock, int... cells) {
        draw(lock);
        int w = lock.getWidth();
        // The 3×3 cells are taken as a square as wide as the view, centred vertically; top is the
        // gap above that square.
        int top = (lock.getHeight() - w) / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n lies at column (n-1)%3 and row (n-1)/3, on quarter points of the width. Cell
            // 6 gives column 2 and row 1, so x = 3w/4 and y = w/2 + top. Cell 0 gives (0-1)%3 = -1
            // and (0-1)/3 = 0 in Java, so x = 0 and y = w/4 + top: the left edge beside cell 1.
            float x = w / 4f * ((cells[i] - 1) % 3 + 1);
            float y = w / 4f * ((cells[i] - 1) / 3 + 1) + top;
            // The first point presses down and the others move; the last point also lifts, ending
            // the gesture there.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Drawn again so the lock's redraw and any posted work have run before the caller reads
        // visibility.
        draw(lock);
    }

    @Test
    public void aPatternIsSetTwiceAndAskedForOnTheNextOpen() {
        PrivateAppActivity activity = open().get();
        chooseLockMode(activity, R.id.ll_selectpattern);
        View layout = activity.findViewById(R.id.ll_patternview);
        View lock = ((android.view.ViewGroup) layout).getChildAt(0);
        assertEquals(View.VISIBLE, layout.getVisibility());

        // The first swipe records the pattern and keeps the layout showing; the same swipe again
        // confirms it and hides the layout.
        swipe(lock, 1, 2, 3, 6);
        assertEquals(View.VISIBLE, layout.getVisibility());
        swipe(lock, 1, 2, 3, 6);
        assertEquals(View.GONE, layout.getVisibility());

        activity = open().get();
        layout = activity.findViewById(R.id.ll_patternview);
        lock = ((android.view.ViewGroup) layout).getChildAt(0);
        assertEquals(View.VISIBLE, layout.getVisibility());
        swipe(lock, 1, 4, 7, 8);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // After the wrong pattern the main looper's clock is moved on a second, so tasks it
        // delayed have run before the right pattern is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        swipe(lock, 1, 2, 3, 6);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void aDifferentPatternTheSecondTimeIsRefused() {
        PrivateAppActivity activity = open().get();
        chooseLockMode(activity, R.id.ll_selectpattern);
        View layout = activity.findViewById(R.id.ll_patternview);
        View lock = ((android.view.ViewGroup) layout).getChildAt(0);
        swipe(lock, 1, 2, 3, 6);
        swipe(lock, 7, 8, 9, 6);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // A mismatched confirmation must leave the pattern flag unset in the launcher preferences.
        assertFalse(activity.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE)
                .getBoolean("private_app_patternlock", false));
    }

    @Test
    public void aPatternStartedOffTheCellsAfterAWrongOneIsTakenAsDrawn() {
        // A pattern lock is stored beforehand, with its cells matching the 1, 2, 3, 6 swipe that
        // ends the test.
        activityPrefs().edit().putString("private_app_lockmodel", "PATTERNLOCK").putBoolean("private_app_lockstate", true)
                .putBoolean("private_app_patternlock", true).putString("private_app_patternpassword", "1236").commit();
        View layout = open().get().findViewById(R.id.ll_patternview);
        View lock = ((android.view.ViewGroup) layout).getChildAt(0);
        swipe(lock, 4, 5, 6, 3);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Down left of cell 1, then across 1, 2, 3 and 6.
        swipe(lock, 0, 1, 2, 3, 6);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void aModeChosenAgainWithItsLockSetIsTheChosenOne() {
        activityPrefs().edit().putString("private_app_lockmodel", "NUMLOCK").putBoolean("private_app_lockstate", true)
                .putBoolean("private_app_locked", true).putString("private_app_password", "4071").commit();
        PrivateAppActivity activity = open().get();
        // The lock mode is moved away from PIN and back while the PIN is still stored; choosing
        // PIN again must turn the lock on with type 2.
        chooseLockMode(activity, R.id.ll_selectnopwd);
        chooseLockMode(activity, R.id.ll_selectnum);
        assertTrue(PrivateAppActivity.lockState);
        assertEquals(2, PrivateAppActivity.lockType);
    }

    @Test
    public void thePinPadFragmentCanBeAddedToAContainer() {
        PrivateAppActivity activity = open().get();
        SetPasswordFragment pad = new SetPasswordFragment();
        // commitNow adds the fragment at once, so its view already has a parent when checked.
        activity.getFragmentManager().beginTransaction().add(R.id.private_bg, pad).commitNow();
        assertEquals(activity.findViewById(R.id.private_bg), pad.getView().getParent());
    }

    private SharedPreferences activityPrefs() {
        return app.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE);
    }

    static void enterPin(PrivateAppActivity activity, String pin) {
        GridView pad = activity.findViewById(R.id.grid_selectpassword);
        for (char c : pin.toCharArray()) {
            // Keys 1 to 9 map to pad positions 0 to 8 and '0' maps to 10, skipping the blank cell
            // at 9. For example, "1230" taps positions 0, 1, 2 and 10.
            int position = c == '0' ? 10 : c - '1';
            pad.performItemClick(pad.getChildAt(position), position, position);
        }
    }

    @Test
    public void aPinIsSetTwiceAndAskedForOnTheNextOpen() {
        PrivateAppActivity activity = open().get();
        chooseLockMode(activity, R.id.ll_selectnum);
        View layout = activity.findViewById(R.id.ll_setPassword);
        assertEquals(View.VISIBLE, layout.getVisibility());

        enterPin(activity, "1234");
        // A second entry that differs shows a toast and keeps the pad up; the next two entries
        // start the setting over.
        enterPin(activity, "1243");
        assertEquals(activity.getString(R.string.foto_set_password_two_different), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, layout.getVisibility());
        enterPin(activity, "1234");
        enterPin(activity, "1234");
        assertEquals(View.GONE, layout.getVisibility());

        activity = open().get();
        layout = activity.findViewById(R.id.ll_setPassword);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The reopened screen asks for the stored PIN, and a wrong one is refused with a toast.
        enterPin(activity, "1230");
        assertEquals(activity.getString(R.string.foto_set_password_input_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, layout.getVisibility());
        enterPin(activity, "1234");
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void theBlankCellOfThePinPadEntersNothing() {
        PrivateAppActivity activity = open().get();
        chooseLockMode(activity, R.id.ll_selectnum);
        GridView pad = activity.findViewById(R.id.grid_selectpassword);
        // Position 9 is the blank cell; the stored PIN being exactly "5678" shows that the tap
        // added no digit.
        pad.performItemClick(pad.getChildAt(9), 9, 9);
        enterPin(activity, "5678");
        enterPin(activity, "5678");
        assertEquals("5678", activity.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE)
                .getString("private_app_password", ""));
    }
}
