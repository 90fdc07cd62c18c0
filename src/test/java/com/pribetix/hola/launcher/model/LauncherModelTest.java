/*
 * Checks LauncherModel.loadAllApps: two apps installed through HomeScreen.install appear in the
 * static allApps sorted by title, with Atlas first and Zoo last. Each entry carries a launcher
 * intent for the package's Main class and an icon.
 */
package com.pribetix.hola.launcher.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.model.info.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    @Test
    public void listsLaunchableAppsSortedByTitle() throws PackageManager.NameNotFoundException {
        HomeScreen.install("org.example.zoo", "Zoo");
        HomeScreen.install("org.example.atlas", "Atlas");
        LauncherModel.getInstance().loadAllApps();

        // Reading index 0 and the last index assumes no other installed app sorts before Atlas or
        // after Zoo.
        AppEntry first = LauncherModel.allApps.get(0);
        assertEquals("Atlas", first.title.toString());
        assertEquals(new ComponentName("org.example.atlas", "org.example.atlas.Main"), first.getIntent().getComponent());
        assertTrue(first.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNotNull(first.icon);
        assertEquals("Zoo", LauncherModel.allApps.get(LauncherModel.allApps.size() - 1).title.toString());
    }
}
