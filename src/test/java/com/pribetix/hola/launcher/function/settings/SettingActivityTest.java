/*
 * Tests the settings list. Three rows open their screens: theme centre, private apps and about.
 * The rate row shows a dialog whose button opens the store page and closes the dialog. The
 * default-launcher row either shows a toast or starts the home chooser, depending on which app the
 * package manager prefers for home, and its switch icon follows that choice on resume. The header
 * closes the screen. Helpers click a row by position and idle the main looper, and read the switch
 * icon's resource id through Robolectric.
 */
package com.pribetix.hola.launcher.function.settings;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.pribetix.hola.launcher.AboutActivity;
import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.hideapp.PrivateAppActivity;
import com.pribetix.hola.launcher.view.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    // Row positions: blank, default launcher, blank, theme centre, hide apps, rate us, about.
    private static final int DEFAULT_LAUNCHER = 1;
    /**
     * Each position is used both as a child index and as the item position in click, so the list
     * must have every row laid out as a child.
     */
    private static final int THEME_CENTRE = 3;
    private static final int HIDE_APPS = 4;
    private static final int RATE_US = 5;
    private static final int ABOUT = 6;

    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(SettingActivity activity, int row) {
        ListView list = activity.findViewById(R.id.setting_list);
        // The row's view and its position go to the list's item-click listener, as a real tap
        // would.
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(SettingActivity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // read successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity activity = open();
        click(activity, THEME_CENTRE);
        assertEquals("com.pribetix.hola.launcher.ThemeSwitcherActivity", started(activity));
        click(activity, HIDE_APPS);
        assertEquals(PrivateAppActivity.class.getName(), started(activity));
        click(activity, ABOUT);
        assertEquals(AboutActivity.class.getName(), started(activity));
    }

    @Test
    public void rateUsAsksForARatingAndOpensTheStorePage() {
        SettingActivity activity = open();
        click(activity, RATE_US);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_now).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link is built from this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void whenThisAppIsTheDefaultTheRowSaysSo() {
        SettingActivity activity = open();
        click(activity, DEFAULT_LAUNCHER);
        assertEquals(app.getString(R.string.cola_launcher_is_default), ShadowToast.getTextOfLatestToast());
        // When this app is already the default, no chooser is started; only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.drawable.ic_set_switch_on, switchIcon(activity));
    }

    private static int switchIcon(SettingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.setting_list);
        ImageView icon = list.getChildAt(DEFAULT_LAUNCHER).findViewById(R.id.setting_item_right_image);
        // getCreatedFromResId gives the drawable's source resource, so the icon can be compared
        // with drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void makeDefaultHome(ComponentName home, ComponentName previous) {
        // The filter is that of a home screen: MAIN with the HOME and DEFAULT categories.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter is registered for the home activity, the old package's preference is cleared,
        // and home becomes the preferred match, so home intents resolve to it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        app.getPackageManager().clearPackagePreferredActivities(previous.getPackageName());
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{home}, home);
    }

    @Test
    public void whenAnotherAppIsTheDefaultTheRowOpensTheHomeChooserAndShowsTheChoiceOnResume() {
        ComponentName other = HomeScreen.install("org.example.home", "Other home");
        // This app's own home component, used to make it the default or take that away.
        ComponentName self = new ComponentName(app, "com.pribetix.hola.launcher.LauncherExtension");
        makeDefaultHome(other, self);

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertEquals(R.drawable.ic_set_switch_off, switchIcon(activity));
        click(activity, DEFAULT_LAUNCHER);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));

        // This app is picked in the chooser, and the screen comes back.
        makeDefaultHome(self, other);
        // Pausing and resuming makes the screen check the default again, so the icon changes
        // without reopening it.
        controller.pause().resume();
        assertEquals(R.drawable.ic_set_switch_on, switchIcon(activity));
        makeDefaultHome(other, self);
        controller.pause().resume();
        assertEquals(R.drawable.ic_set_switch_off, switchIcon(activity));
    }

    @Test
    public void theHeaderClosesTheScreen() {
        SettingActivity activity = open();
        activity.findViewById(R.id.about_me_rl).performClick();
        assertTrue(activity.isFinishing());
    }
}
