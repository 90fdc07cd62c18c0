/*
 * Robolectric tests of editing the home screen with hand-made touch events. Helpers work out a
 * view's centre or a cell's centre in the launcher's root view, then send a down event, a direct
 * long click, a series of moves and an up. After each drop the tests check both the views and the
 * favorites rows read through the content resolver, and two start a second launcher to show the
 * change was stored. The cases are moving into free and taken cells, dropping on a folder,
 * reordering inside and dragging out of an open folder, the item menu's change and remove entries,
 * and an app widget's binding, placing and removal.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.provider.FavoritesContract;
import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditHomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The centre of the view in the launcher's root view. */
    private static float[] centre(Launcher launcher, View v) {
        int[] root = new int[2];
        int[] at = new int[2];
        // Both locations are in window coordinates, and subtracting the root's puts the point in
        // contentView's frame, where the dispatched events are read. A 100 by 80 view at window
        // (40, 300), with the root at (0, 60), gives the centre (90, 280).
        launcher.contentView.getLocationInWindow(root);
        v.getLocationInWindow(at);
        return new float[]{at[0] - root[0] + v.getWidth() / 2f, at[1] - root[1] + v.getHeight() / 2f};
    }

    /** Long-presses the item and drags it to the point, in steps, then lets go. */
    private static void drag(Launcher launcher, View item, float toX, float toY) {
        drag(launcher, item, toX, toY, false);
    }

    /** The same drag; with rest, the item rests at the point a moment before it is let go. */
    private static void drag(Launcher launcher, View item, float toX, float toY, boolean rest) {
        float[] from = centre(launcher, item);
        long t = SystemClock.uptimeMillis();
        // The down event comes first so the launcher has a touch to start the drag from;
        // onLongClick is then called directly instead of waiting for a long press.
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        assertTrue(launcher.onLongClick(item));
        // Ten moves 20 ms apart walk a straight line, step i being i/10 of the way: from (100,
        // 200) to (300, 400), step 5 is at (200, 300) and step 10 ends on the target.
        for (int i = 1; i <= 10; i++) {
            launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    from[0] + (toX - from[0]) * i / 10, from[1] + (toY - from[1]) * i / 10, 0));
        }
        // The idled second while held at the target lets time-based reactions to a hovering item
        // run before the drop.
        if (rest) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up time follows the last move at t + 200: 300 ms normally, or 1200 ms after the
        // rest, so it stays later than the idled second.
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t + (rest ? 1200 : 300), MotionEvent.ACTION_UP, toX, toY, 0));
        // Another second of looper time finishes the drop, so callers can check positions and
        // stored rows at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The point of a cell of the page the launcher shows. */
    private static float[] cellPoint(Launcher launcher, int cellX, int cellY) {
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        float[] origin = centre(launcher, page.getShortcutsAndWidgets());
        View items = page.getShortcutsAndWidgets();
        // Cells split the items layer evenly, measured from its left edge, which is its centre
        // minus half its width. A 400-wide layer with 4 columns gives w = 100, so cellX 1 lands
        // 150 from that edge.
        float w = items.getWidth() / (float) page.getCountX();
        float h = items.getHeight() / (float) page.getCountY();
        return new float[]{origin[0] - items.getWidth() / 2f + (cellX + 0.5f) * w,
                origin[1] - items.getHeight() / 2f + (cellY + 0.5f) * h};
    }

    /**
     * Packs the stored row into one number, cellX * 10 + cellY: cell (1, 2) reads 12 and (0, 4)
     * reads 4. The packing stays unique only while cellY is below 10, and the test fails when no
     * row has the title.
     */
    private int storedCellX(String title) {
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{title}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndexOrThrow("cellX")) * 10 + c.getInt(c.getColumnIndexOrThrow("cellY"));
        }
    }

    @Test
    public void anIconDraggedToAFreeCellStaysThereAfterARestart() {
        Launcher launcher = HomeScreen.start().get();
        View settings = HomeScreen.find(launcher.workspace, "Settings");
        float[] to = cellPoint(launcher, 0, 4);
        drag(launcher, settings, to[0], to[1]);

        // 4 is cell (0, 4) in storedCellX's packing; the second launcher must then read that same
        // place back from storage.
        assertEquals(4, storedCellX("Settings"));
        Launcher again = HomeScreen.start().get();
        ItemInfo moved = (ItemInfo) HomeScreen.find(again.workspace, "Settings").getTag();
        assertEquals(0, moved.cellX);
        assertEquals(4, moved.cellY);
    }

    @Test
    public void itemsMakeRoomWhenTheCellIsTaken() {
        Launcher launcher = HomeScreen.start().get();
        View settings = HomeScreen.find(launcher.workspace, "Settings");
        float[] to = cellPoint(launcher, 1, 2);
        drag(launcher, settings, to[0], to[1]);

        // 12 is cell (1, 2); Settings now holds it, so Wallpapers must be stored on some other
        // cell.
        assertEquals(12, storedCellX("Settings"));
        int wallpapers = storedCellX("Wallpapers");
        assertTrue("Wallpapers moved off its cell", wallpapers != 12);
    }

    @Test
    public void anAppDroppedOnAFolderJoinsIt() {
        Launcher launcher = HomeScreen.start().get();
        FolderIcon folder = (FolderIcon) HomeScreen.find(launcher.workspace, FolderIcon.class);
        AppItem weather = (AppItem) HomeScreen.find(launcher.workspace, "Weather").getTag();
        float[] to = centre(launcher, folder);
        drag(launcher, HomeScreen.find(launcher.workspace, "Weather"), to[0], to[1]);

        assertTrue(folder.getInfo().items.contains(weather));
        // Only workspace page 0 is searched for a leftover view; the folder's own view must now
        // hold the app.
        assertNull(HomeScreen.find(launcher.workspace.getChildAt(0), "Weather"));
        assertNotNull(HomeScreen.find(folder.folder, "Weather"));
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{"Weather"}, null)) {
            assertTrue(c.moveToFirst());
            // The stored row changes too: its container must read -102 and its parent the folder's
            // id.
            assertEquals(-102, c.getInt(c.getColumnIndexOrThrow("container")));
            assertEquals(folder.getInfo().id, c.getLong(c.getColumnIndexOrThrow("parent")));
        }
    }

    @Test
    public void insideAnOpenFolderDraggingReordersForGoodAndDraggingOutClosesIt() {
        Launcher launcher = HomeScreen.start().get();
        FolderIcon icon = (FolderIcon) HomeScreen.find(launcher.workspace, FolderIcon.class);
        // Clicking the icon opens the folder, and the idled second lets it finish opening before
        // an item is dragged.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppItem calculator = icon.getInfo().items.get(0);
        float[] clock = centre(launcher, HomeScreen.find(icon.folder, "Clock"));
        // Calculator, first in the folder, is held on Clock and must end second.
        drag(launcher, HomeScreen.find(icon.folder, "Calculator"), clock[0], clock[1], true);
        assertEquals(calculator, icon.getInfo().items.get(1));
        // The order comes back after a restart.
        FolderIcon again = (FolderIcon) HomeScreen.find(HomeScreen.start().get().workspace, FolderIcon.class);
        assertEquals(calculator.id, again.getInfo().items.get(1).id);

        // Out of the folder (above it) and resting there closes it; the app then goes to a free cell.
        View item = HomeScreen.find(icon.folder, "Calculator");
        float[] from = centre(launcher, item);
        float[] out = cellPoint(launcher, 0, 4);
        long t = SystemClock.uptimeMillis();
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        assertTrue(launcher.onLongClick(item));
        // y = 5 is near the root's top edge; after a second's rest there, the folder's state must
        // read 0.
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from[0], 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, icon.folder.state);
        // The item then goes to cell (0, 4) and is let go there, 1100 and 1200 ms after the down,
        // later than the idled second.
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, out[0], out[1], 0));
        launcher.contentView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, out[0], out[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(icon.getInfo().items.contains(calculator));
        assertNotNull(HomeScreen.find(launcher.workspace, "Calculator"));
        // 4 again means cell (0, 4); on reopening, the folder must still show Clock, now found in
        // launcher.folderContainer.
        assertEquals(4, storedCellX("Calculator"));
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(HomeScreen.find(launcher.folderContainer, "Clock"));
    }

    @Test
    public void theMenuRemovesAnItemAndOpensTheChangeIconScreen() {
        Launcher launcher = HomeScreen.start().get();
        View themes = HomeScreen.find(launcher.workspace, "Themes");
        float[] at = centre(launcher, themes);
        // Dragging an item to its own centre is a long press with no movement, after which the
        // item menu must be the latest popup.
        drag(launcher, themes, at[0], at[1]);
        assertNotNull(latestPopupEntry(launcher, "Change icon"));
        latestPopupEntry(launcher, "Change icon").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribetix.hola.launcher.ChangeIconActive", started.getComponent().getClassName());
        assertEquals("Themes", started.getStringExtra("iconTitle"));
        // The extras give ChangeIconActive the old title and the item's icon path.
        assertEquals("icon/theme.png", started.getStringExtra("iconRes"));
        // The change-icon screen answers with the app chosen and the new title.
        ComponentName notes = HomeScreen.install("org.example.notes", "Notes");
        // The answer is sent the way ChangeIconActive sends it, with the flattened component in
        // CONTENT and the name in TITLE.
        launcher.onNewIntent(new Intent(launcher, LauncherExtension.class)
                .putExtra("CONTENT", notes.flattenToString()).putExtra("TITLE", "My notes"));
        themes = HomeScreen.find(launcher.workspace, "My notes");
        assertEquals(notes, ((AppItem) themes.getTag()).getIntent().getComponent());
        // 22 is cell (2, 2) in storedCellX's packing: the replaced item keeps a stored place under
        // its new title.
        assertEquals(22, storedCellX("My notes"));
        // The looper is settled before the next long press so that the replacement's work has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        at = centre(launcher, themes);
        drag(launcher, themes, at[0], at[1]);
        latestPopupEntry(launcher, "Remove").performClick();
        // Remove asks first: the positive button confirms, and the idle lets the removal run
        // before the view and the row are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(HomeScreen.find(launcher.workspace, "My notes"));
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{"My notes"}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * Returns null when no popup has been shown yet, otherwise what HomeScreen.find gives for the
     * text in the latest popup.
     */
    private static View latestPopupEntry(Launcher launcher, String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : HomeScreen.find(popup.getContentView(), text);
    }

    /** Installs a widget provider of the package org.example.clock. */
    public static AppWidgetProviderInfo installClockWidget() {
        // A minimal provider: a component, a small minimum size, a framework layout, and an
        // ActivityInfo whose label names it.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("org.example.clock", "org.example.clock.ClockWidget");
        provider.minWidth = 10;
        provider.minHeight = 10;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        provider.providerInfo = new android.content.pm.ActivityInfo();
        provider.providerInfo.packageName = "org.example.clock";
        provider.providerInfo.name = "org.example.clock.ClockWidget";
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "org.example.clock";
        // Registering it with the shadow manager makes it an installed provider, and the returned
        // info lets tests compare it with the bound widget's provider.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);
        return provider;
    }

    @Test
    public void anAppWidgetIsBoundPlacedAndRemoved() {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(awm);
        AppWidgetProviderInfo provider = installClockWidget();
        // With binds allowed, the shadow manager lets the launcher bind a widget id without asking
        // for permission.
        shadow.setAllowedToBindAppWidgets(true);

        Launcher launcher = HomeScreen.start().get();
        launcher.showHomeMenu();
        // The home menu's neutral button leads to a list dialog, and its first row is picked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(list).performItemClick(0);
        // The widget is added over later looper turns, so the test waits first for a map entry and
        // then for its view to get a parent.
        HomeScreen.waitFor(() -> !launcher.widgetInfoMap.isEmpty());
        View widget = launcher.widgetInfoMap.keySet().iterator().next();
        HomeScreen.waitFor(() -> widget.getParent() != null);
        // The view's tag carries the bound id, which the manager must map to the installed
        // provider.
        int id = ((com.pribetix.hola.launcher.model.info.AppInfo) widget.getTag()).appWidgetId;
        assertEquals(provider.provider, awm.getAppWidgetInfo(id).provider);

        // The host records the ids it is asked to free.
        final java.util.List<Integer> freed = new java.util.ArrayList<>();
        // The host is swapped for one that records the ids it is asked to delete instead of
        // deleting them, with 1024 as its host id.
        launcher.appWidgetHost = new android.appwidget.AppWidgetHost(launcher, 1024) {
            @Override
            public void deleteAppWidgetId(int appWidgetId) {
                freed.add(appWidgetId);
            }
        };
        // removeItem must detach the view, drop its map entry and hand its id to the host.
        Launcher.removeItem(launcher, widget);
        HomeScreen.waitFor(() -> freed.contains(id));
        assertNull(widget.getParent());
        assertFalse(launcher.widgetInfoMap.containsKey(widget));
    }
}
