/*
 * Tests the forgotten-PIN popup of the private app screen. Setup stores a PIN lock in the launcher
 * preferences and notes how long the outbox file already is. Each test opens the screen and taps
 * the forget link, then fills in or skips the e-mail fields and presses OK. It reads only the
 * bytes appended to the outbox since setup to see the mail the request produced. Toast texts and
 * the stored user_email show how the popup handled valid, mismatched and empty entries and a
 * failed connection.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * A relative path, resolved against the test's working directory. The file keeps growing
     * across tests, which is why newMail reads only what lies past outboxSize.
     */
    private static final File OUTBOX = new File("target/outbox/mail.txt");
    private SharedPreferences prefs;
    private long outboxSize;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE);
        // A PIN lock is set: the screen opens on the PIN pad.
        prefs.edit().putString("private_app_lockmodel", "NUMLOCK").putBoolean("private_app_lockstate", true)
                .putBoolean("private_app_locked", true).putString("private_app_password", "4071").commit();
        // File.length() gives 0 when the file does not exist yet, so on a first run newMail reads
        // the whole file.
        outboxSize = OUTBOX.length();
    }

    private PopupWindow forgot() {
        PrivateAppActivity activity = PrivateAppActivityTest.open().get();
        activity.findViewById(R.id.foto_password_forget).performClick();
        // Robolectric records the last popup window shown in the application; that is the one the
        // forget link opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Sets both e-mail fields and presses OK in one step; callers pass an empty or different
     * second entry to trigger the popup's checks.
     */
    private static void type(PopupWindow popup, String email, String again) {
        ((EditText) popup.getContentView().findViewById(R.id.foto_input_email)).setText(email);
        ((EditText) popup.getContentView().findViewById(R.id.foto_input_email_again)).setText(again);
        popup.getContentView().findViewById(R.id.foto_forget_password_ok).performClick();
    }

    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String newMail() throws Exception {
        byte[] all = Files.readAllBytes(OUTBOX.toPath());
        // Decodes only the tail. For example, if the outbox held 40 bytes at setup and holds 90
        // now, the 50 bytes from offset 40 are returned.
        return new String(all, (int) outboxSize, all.length - (int) outboxSize, StandardCharsets.UTF_8);
    }

    @Test
    public void aNewAddressTypedTwiceGetsThePinAndIsSaved() throws Exception {
        PopupWindow popup = forgot();
        type(popup, "ann@example.org", "ann@example.org");
        HomeScreen.waitFor(() -> !popup.isShowing());

        assertEquals(toast(R.string.foto_sucess_find_password), ShadowToast.getTextOfLatestToast());
        // The mail lists recipient, language and PIN one per line, ending with a blank line; the
        // PIN is the one stored in setUp.
        assertEquals("to: ann@example.org\nlanguage: en\nPIN: 4071\n\n", newMail());
        assertEquals("ann@example.org", prefs.getString("user_email", ""));
    }

    @Test
    public void withASavedAddressThePinGoesThere() throws Exception {
        // With an address already stored, the popup shows it in a text line and hides the input
        // fields.
        prefs.edit().putString("user_email", "bob@example.org").commit();
        PopupWindow popup = forgot();
        TextView saved = popup.getContentView().findViewById(R.id.foto_customer_email);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals("Your e-mail: bob@example.org", saved.getText().toString());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.foto_input_email).getVisibility());

        // OK is pressed without typing anything; the request goes to the stored address.
        popup.getContentView().findViewById(R.id.foto_forget_password_ok).performClick();
        HomeScreen.waitFor(() -> !popup.isShowing());
        assertEquals("to: bob@example.org\nlanguage: en\nPIN: 4071\n\n", newMail());
    }

    @Test
    public void emptyAndDifferentEntriesAreRefusedAndAWrongAddressIsNotSaved() throws Exception {
        PopupWindow popup = forgot();
        type(popup, "ann@example.org", "");
        assertEquals(toast(R.string.foto_input_email_notnull), ShadowToast.getTextOfLatestToast());
        type(popup, "ann@example.org", "ann@example.com");
        assertEquals(toast(R.string.foto_input_email_not_same), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // Two equal, non-empty entries get past the popup's own checks. The request then reports
        // an error, so nothing is stored and the outbox length stays as it was in setup.
        type(popup, "ann", "ann");
        HomeScreen.waitFor(() -> !popup.isShowing());
        assertEquals(toast(R.string.foto_error_find_password), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("user_email"));
        assertEquals(outboxSize, OUTBOX.length());
    }

    @Test
    public void aFailedRequestShowsTheNetworkMessage() {
        // Nothing listens on port 1.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        PopupWindow popup = forgot();
        type(popup, "ann@example.org", "ann@example.org");
        HomeScreen.waitFor(() -> !popup.isShowing());
        assertEquals(toast(R.string.notification_network_set), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("user_email"));
    }
}
