/*
 * Robolectric tests cover the default-launcher prompt. The first test registers another app as the
 * preferred HOME activity and disables this launcher's component. It then checks that the set
 * button enables the component again, finishes the prompt and starts a HOME intent so the user can
 * choose. The second test checks that the close button only finishes the prompt.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetDefaultLauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setEnablesThisLauncherAndOpensTheHomeChooser() {
        // Another app is the default home app, and this launcher's component is off.
        ComponentName other = HomeScreen.install("org.example.home", "Other home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The shadow package manager resolves the other app as a HOME activity only once this
        // filter is registered for it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        // This records the other app as the preferred handler of the HOME filter, as a chosen
        // default would be.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{other}, other);
        ComponentName launcher = new ComponentName(app, Launcher.class);
        // The component starts disabled, so the later assertion shows that the click enabled it.
        app.getPackageManager().setComponentEnabledSetting(launcher,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        SetDefaultLauncherActivity activity = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        activity.findViewById(R.id.foto_default_set_launcher).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(launcher));
        // This is the first intent the prompt started and the test has not yet read.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void closeCloses() {
        SetDefaultLauncherActivity activity = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        activity.findViewById(R.id.foto_default_launcher_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
