/*
 * Checks, under Robolectric, that IntentResolver.resolveComponent(1013) returns the component of
 * an installed activity whose only registered filter handles VIEW intents with the sms scheme.
 */
package com.pribetix.hola.launcher.theme;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribetix.hola.launcher.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentResolverTest {
    @Test
    public void messagingTriesTheLaterSchemesWhenTheFirstIntentsMatchNoApp() {
        ComponentName texts = HomeScreen.install("org.example.texts", "Texts");
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addCategory(Intent.CATEGORY_DEFAULT);
        sms.addDataScheme("sms");
        // The filter goes on the shadow package manager, so the sms VIEW intent is the only kind
        // that can match the installed activity here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(texts, sms);
        // The expected value is ComponentName.flattenToString, which is the package and class
        // names joined by a slash.
        assertEquals(texts.flattenToString(), IntentResolver.resolveComponent(1013));
    }
}
