package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pribetix.hola.launcher.model.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsCustomizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the view and waits until the transition it starts has ended. */
    static void clickAndSettle(Launcher launcher, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreen.waitFor(() -> launcher.currentAnimatorSet == null);
    }

    static Launcher startWithApps() {
        HomeScreen.install("org.example.notes", "Notes");
        HomeScreen.install("org.example.maps", "Maps");
        LauncherModel.getInstance().loadAllApps();
        return HomeScreen.start().get();
    }

    @Test
    public void theAppsButtonOpensTheListAndBackReturns() {
        Launcher launcher = startWithApps();
        View tabHost = launcher.findViewById(R.id.apps_customize_pane);

        clickAndSettle(launcher, launcher.findViewById(R.id.all_apps_button));
        assertEquals(LauncherState.APPS_CUSTOMIZE, launcher.state);
        assertEquals(View.VISIBLE, tabHost.getVisibility());
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        HomeScreen.waitFor(() -> HomeScreen.find(tabHost, "Notes") != null);
        assertNotNull(HomeScreen.find(tabHost, "Maps"));
        // The launcher's own entry is left out.
        assertNull(HomeScreen.find(tabHost, app.getString(R.string.app_name)));

        launcher.onBackPressed();
        HomeScreen.waitFor(() -> launcher.currentAnimatorSet == null && tabHost.getVisibility() == View.GONE);
        assertEquals(LauncherState.WORKSPACE, launcher.state);
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        assertEquals(1f, launcher.findViewById(R.id.search_bar).getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.all_apps_button).getVisibility());
    }

    @Test
    public void theListsHomeButtonAndTheHomeKeyReturnButNotWhilePagesMove() {
        Launcher launcher = startWithApps();
        View tabHost = launcher.findViewById(R.id.apps_customize_pane);
        clickAndSettle(launcher, launcher.findViewById(R.id.all_apps_button));

        clickAndSettle(launcher, launcher.findViewById(R.id.apps_home_button));
        assertEquals(LauncherState.WORKSPACE, launcher.state);
        assertEquals(View.GONE, tabHost.getVisibility());

        clickAndSettle(launcher, launcher.findViewById(R.id.all_apps_button));
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        HomeScreen.waitFor(() -> launcher.currentAnimatorSet == null && tabHost.getVisibility() == View.GONE);
        assertEquals(LauncherState.WORKSPACE, launcher.state);

        // While the pages move, the button does nothing.
        launcher.workspace.snapToPage(1, 2000);
        assertTrue(launcher.workspace.isSwitchingState());
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherState.WORKSPACE, launcher.state);
    }

    @Test
    public void tappingAnAppInTheListStartsIt() {
        Launcher launcher = startWithApps();
        clickAndSettle(launcher, launcher.findViewById(R.id.all_apps_button));
        View tabHost = launcher.findViewById(R.id.apps_customize_pane);
        HomeScreen.waitFor(() -> HomeScreen.find(tabHost, "Maps") != null);

        HomeScreen.find(tabHost, "Maps").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.maps", "org.example.maps.Main"), started.getComponent());
    }
}
