/*
 * Checks that removing a package drops its widget preview. The clock widget is installed, and the
 * widget picker is opened so it makes and stores a preview. A package-removed broadcast for
 * org.example.clock is then sent.
 */
package com.pribetix.hola.launcher.control;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pribetix.hola.launcher.EditHomeScreenTest;
import com.pribetix.hola.launcher.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetPreviewLoaderTest {

    @Test
    public void aRemovedPackageLosesItsWidgetPreview() {
        Application app = RuntimeEnvironment.getApplication();
        String name = WidgetPreviewLoader.nameOf(EditHomeScreenTest.installClockWidget());
        // The widget picker makes the preview and keeps it.
        HomeScreen.start().get().pickAppWidget();
        WidgetPreviewLoader cache = new WidgetPreviewLoader(app);
        // A separate WidgetPreviewLoader reads the same store, and the preview is written
        // asynchronously.
        HomeScreen.waitFor(() -> cache.readPreview(name) != null);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.clock")));
        // Removal is handled asynchronously too, so the test polls until the preview reads as
        // null.
        HomeScreen.waitFor(() -> cache.readPreview(name) == null);
    }
}
