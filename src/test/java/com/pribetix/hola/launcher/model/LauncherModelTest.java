package com.pribetix.hola.launcher.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.pribetix.hola.launcher.model.info.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /** Installs an app with a launcher activity of the given label in the test's package manager. */
    public static void install(String pkg, String cls, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName name = new ComponentName(pkg, cls);
        ActivityInfo info = pm.addActivityIfNotPresent(name);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void listsLaunchableAppsSortedByTitle() throws PackageManager.NameNotFoundException {
        install("org.example.zoo", "org.example.zoo.Main", "Zoo");
        install("org.example.atlas", "org.example.atlas.Main", "Atlas");
        LauncherModel.getInstance().loadAllApps();

        AppEntry first = LauncherModel.allApps.get(0);
        assertEquals("Atlas", first.title.toString());
        assertEquals(new ComponentName("org.example.atlas", "org.example.atlas.Main"), first.getIntent().getComponent());
        assertTrue(first.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNotNull(first.icon);
        assertEquals("Zoo", LauncherModel.allApps.get(LauncherModel.allApps.size() - 1).title.toString());
    }
}
