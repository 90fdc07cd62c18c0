/*
 * Robolectric test of AboutActivity. It builds the activity through its full setup and expects the
 * version text to read 1.0. It then clicks the about layout and requires the activity to be
 * finishing.
 */
package com.pribetix.hola.launcher;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndATapCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.ime_version_tv)).getText().toString());

        activity.findViewById(R.id.about_me_rl).performClick();
        assertTrue(activity.isFinishing());
    }
}
