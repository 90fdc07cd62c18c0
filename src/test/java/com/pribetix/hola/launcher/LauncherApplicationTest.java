/*
 * Checks what the application's start-up, which Robolectric runs before the test, leaves behind:
 * the application singleton, the model's grid config, an initialised image loader and the static
 * AppState fields for the package name, the version and the theme storage.
 */
package com.pribetix.hola.launcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void startInitialisesModelAndImageLoader() {
        assertSame(RuntimeEnvironment.getApplication(), LauncherApplication.getInstance());
        assertNotNull(LauncherModel.getInstance().getGridConfig().getConfig());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("com.pribetix.hola.launcher", AppState.packageName);
        // The theme file is named after the version, so the two strings must match.
        assertEquals(AppState.versionName, AppState.themeFileName);
        assertNotNull(AppState.themeFolder);
    }
}
