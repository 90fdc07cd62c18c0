/*
 * Robolectric tests of the change-icon flow. The first goes from a home-screen item's menu through
 * ChangeIconActive and SelectAppMoudleActive, handing each started intent and result along by
 * hand, then gives the answer back to the launcher, which must show the renamed app in place of
 * Themes. The second feeds ChangeIconActive a result naming an app that was never installed and
 * expects the answer to carry EMPTY.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeIconActiveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAppPickedAndRenamedReplacesTheHomeScreenItem() {
        Launcher launcher = HomeScreen.start().get();
        ComponentName notes = HomeScreen.install("org.example.notes", "Notes");
        LauncherModel.getInstance().loadAllApps();

        // The item menu is a PopupWindow, so it is fetched as the application's latest popup and
        // its Change icon entry is clicked.
        launcher.showItemMenu(HomeScreen.find(launcher.workspace, "Themes"));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        HomeScreen.find(menu.getContentView(), "Change icon").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Robolectric records started activities without running them, so ChangeIconActive is
        // built from the intent the entry started.
        ChangeIconActive change = Robolectric.buildActivity(ChangeIconActive.class, open).setup().get();
        assertEquals("Themes", ((android.widget.TextView) change.findViewById(R.id.text_old)).getText().toString());

        // The replacement comes from the app picker.
        change.findViewById(R.id.img_new).performClick();
        // img_new starts the picker for a result; the picker is built from that same intent, so it
        // sees exactly what ChangeIconActive sent.
        Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
        SelectAppMoudleActive select = Robolectric.buildActivity(SelectAppMoudleActive.class, pick).setup().get();
        HomeScreen.find(select.findViewById(R.id.view_pager_selectapp), "Notes").performClick();
        assertTrue(select.isFinishing());
        assertEquals(1001, shadowOf(select).getResultCode());
        // The picker's result code 1001 and result intent are handed back to ChangeIconActive as
        // if the picker had returned.
        shadowOf(change).receiveResult(pick, 1001, shadowOf(select).getResultIntent());
        assertEquals("Notes", change.newText.getText().toString());

        change.findViewById(R.id.img_editname).performClick();
        ((EditText) change.findViewById(R.id.edit_appname)).setText("My notes");
        change.findViewById(R.id.btn_change_app).performClick();
        // A second of main-looper time lets any delayed work after the click run before finishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(change.isFinishing());
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribetix.hola.launcher.Launcher", answer.getComponent().getClassName());
        // CONTENT must carry the chosen component flattened to a string, and TITLE the typed name.
        assertEquals(notes.flattenToString(), answer.getStringExtra("CONTENT"));
        assertEquals("My notes", answer.getStringExtra("TITLE"));

        // Delivering the answer to the running launcher must swap the item: it is found by its new
        // title, and its tag's component is the installed Notes.
        launcher.onNewIntent(answer);
        View item = HomeScreen.find(launcher.workspace, "My notes");
        assertEquals(notes, ((AppItem) item.getTag()).getIntent().getComponent());
    }

    @Test
    public void changeWithNoAppPickedSendsEmpty() {
        Intent open = new Intent(app, ChangeIconActive.class).putExtra("iconTitle", "Themes")
                .putExtra("iconRes", "").putExtra("intent", "none");
        ChangeIconActive change = Robolectric.buildActivity(ChangeIconActive.class, open).setup().get();
        // The picked app was removed meanwhile: nothing is selected.
        change.onActivityResult(1001, 1001, new Intent().putExtra("CLASS_INTENT", "#Intent;component=org.example.gone/.Gone;end"));
        // With org.example.gone never installed, the new name shows the select-app prompt instead
        // of a title.
        assertEquals(app.getString(R.string.select_app_in_change_icon), change.newText.getText().toString());
        change.findViewById(R.id.btn_change_app).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // With nothing selected, the answer carries the EMPTY extra instead of a component.
        assertTrue(answer.hasExtra("EMPTY"));
    }
}
