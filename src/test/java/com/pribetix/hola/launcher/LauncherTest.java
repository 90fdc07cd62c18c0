/*
 * Robolectric tests that drive the home screen through HomeScreen.start and then check the
 * launcher's provider rows, the views bound to the workspace and content view, and the activities,
 * toasts, broadcasts and wallpapers that follow taps, swipes, broadcasts and package changes.
 * Several tests depend on the first start storing the built-in pack. They then change rows through
 * the no-notify URI, so only a new start or a broadcast can make the launcher show the change.
 * Apps installed through HomeScreen.install only appear after LauncherModel.loadAllApps runs. The
 * weather test first lets requests left over from earlier tests finish, because AppState is
 * static.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.provider.FavoritesContract;
import com.pribetix.hola.launcher.provider.PackagesContract;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.view.folder.AddItemIntoFolderActivity;
import com.pribetix.hola.launcher.view.folder.Folder;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Its shadow records started activities and broadcasts; its resolver reaches the launcher's
     * provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartStoresAndBindsTheBuiltInPack() {
        // HomeScreen.start returns only after "Settings" is bound, and it has already cleared the
        // activities the start opened.
        Launcher launcher = HomeScreen.start().get();

        try (Cursor pack = app.getContentResolver().query(PackagesContract.getPackagesUri(app), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            assertEquals("1009", pack.getString(pack.getColumnIndexOrThrow("templateMode")));
        }
        // Exactly one row titled "Tools" shows that the built-in pack's items were written to the
        // favorites table.
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{"Tools"}, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(6, launcher.workspace.getChildCount());
        assertNotNull(HomeScreen.find(launcher.workspace, "Wallpapers"));
        assertNotNull(HomeScreen.find(launcher.workspace, "Media"));
        assertNotNull(HomeScreen.find(launcher.contentView, "Phone"));
        // The pack's background became the wallpaper: a 16 px picture scaled to the screen.
        android.app.WallpaperManager wallpaper = android.app.WallpaperManager.getInstance(app);
        // The wallpaper is set off the main thread, so the test waits until a system bitmap
        // exists.
        HomeScreen.waitFor(() -> shadowOf(wallpaper).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(0xFF1B3A57, shadowOf(wallpaper).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
    }

    @Test
    public void laterStartsReadTheStoredRows() {
        HomeScreen.start();
        // Renaming through the no-notify URI keeps the running launcher unaware; the update count
        // of 1 also proves that exactly one "Settings" row existed.
        ContentValues values = new ContentValues();
        values.put("title", "Options");
        assertEquals(1, app.getContentResolver().update(FavoritesContract.getFavoritesUriNoNotify(app), values,
                "title=?", new String[]{"Settings"}));

        // A fresh activity reads the stored rows instead of the built-in pack, so only the renamed
        // title can appear.
        ActivityController<LauncherExtension> second = Robolectric.buildActivity(LauncherExtension.class).setup();
        HomeScreen.waitFor(() -> HomeScreen.find(second.get().workspace, "Options") != null);
    }

    @Test
    public void tappingAShortcutStartsItsScreen() {
        Launcher launcher = HomeScreen.start().get();
        HomeScreen.find(launcher.workspace, "Settings").performClick();
        // One second of looper time lets any posted or delayed click handling run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The first recorded start is the settings screen, because HomeScreen.start already
        // discarded the guide and any other earlier starts.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribetix.hola.launcher.function.settings.SettingActivity", started.getComponent().getClassName());
    }

    @Test
    public void aShortcutToAMissingAppSaysSo() {
        Launcher launcher = HomeScreen.start().get();
        // As on a device, starting an activity that no app holds fails.
        shadowOf(app).checkActivities(true);
        HomeScreen.find(launcher.contentView, "Phone").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // No start is recorded; the launcher handles the failure by showing the app_not_installed
        // toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingMovesPagesAndThePageComesBackAfterARestart() {
        ActivityController<LauncherExtension> first = HomeScreen.start();
        // Dragging from x 300 to x 20 moves left, which takes the workspace from page 0 to page 1.
        swipe(first.get().workspace, 300, 20);
        assertEquals(1, first.get().workspace.getCurrentPage());
        // The second page has a wallpaper of its own.
        android.app.WallpaperManager wallpaper = android.app.WallpaperManager.getInstance(app);
        // A system bitmap already exists from the first page, so only the changed pixel shows that
        // the second page's wallpaper has arrived.
        HomeScreen.waitFor(() -> shadowOf(wallpaper).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) != null
                && shadowOf(wallpaper).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getPixel(5, 5) == 0xFF3E2A57);
        // The first activity is fully destroyed before the second starts, so only stored state can
        // bring back the page.
        first.pause().stop().destroy();

        ActivityController<LauncherExtension> second = HomeScreen.start();
        // The page is restored after binding, so the test waits for it instead of asserting at
        // once.
        HomeScreen.waitFor(() -> second.get().workspace.getCurrentPage() == 1);
    }

    @Test
    public void folderOpensIsRenamedClosesAndOpensAgain() {
        Launcher launcher = HomeScreen.start().get();
        // Takes the first FolderIcon found depth-first in the workspace.
        FolderIcon icon = (FolderIcon) HomeScreen.find(launcher.workspace, FolderIcon.class);
        icon.performClick();
        // One second lets the opening animation finish before the folder's parent and state are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Folder folder = icon.folder;
        assertEquals(launcher.folderContainer, folder.getParent());
        assertEquals(2, folder.state);
        assertNotNull(HomeScreen.find(folder, "Calculator"));

        ((android.widget.EditText) folder.findViewById(R.id.folder_name)).setText("Utilities");
        // Closing with back must save the typed name: the favorites table afterwards holds one row
        // titled "Utilities".
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(folder.getParent());
        assertEquals(0, folder.state);
        assertEquals(View.VISIBLE, icon.getVisibility());
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "title=?", new String[]{"Utilities"}, null)) {
            assertEquals(1, c.getCount());
        }

        // It opens again, with its apps.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(HomeScreen.find(launcher.folderContainer, "Calculator"));
    }

    @Test
    public void appsAddedAndRemovedOnTheFolderScreenShowInTheFolder() {
        // The app is installed and the app list loaded before the launcher starts, so the add
        // screen can offer "Notes".
        ComponentName notes = HomeScreen.install("org.example.notes", "Notes");
        LauncherModel.getInstance().loadAllApps();
        Launcher launcher = HomeScreen.start().get();
        FolderIcon icon = (FolderIcon) HomeScreen.find(launcher.workspace, FolderIcon.class);
        // The add button is clicked without opening the folder; it starts
        // AddItemIntoFolderActivity, which the test then builds itself.
        icon.folder.findViewById(R.id.folder_add).performClick();
        Intent addIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddItemIntoFolderActivity.class.getName(), addIntent.getComponent().getClassName());

        pick(addIntent, "Notes");
        HomeScreen.waitFor(() -> HomeScreen.find(icon.folder, "Notes") != null);
        AppGroup group = icon.folder.getInfo();
        // Three items: the folder's two apps plus "Notes".
        assertEquals(3, group.items.size());
        try (Cursor c = app.getContentResolver().query(FavoritesContract.getFavoritesUri(app), null,
                "component=?", new String[]{notes.flattenToString()}, null)) {
            assertEquals(1, c.getCount());
        }

        icon.folder.findViewById(R.id.folder_remove).performClick();
        Intent removeIntent = shadowOf(app).getNextStartedActivity();
        // The extra defaults to true here, so the assertion fails if the launcher leaves it out.
        assertFalse(removeIntent.getBooleanExtra("addOrRemoveFlag", true));
        pick(removeIntent, "Notes");
        HomeScreen.waitFor(() -> HomeScreen.find(icon.folder, "Notes") == null);
        assertEquals(2, group.items.size());
    }

    /** Picks the app on the add/remove screen that the intent starts, and confirms. */
    private static void pick(Intent intent, String title) {
        // Robolectric only records the intent, so the screen is built from it by hand.
        AddItemIntoFolderActivity screen = Robolectric.buildActivity(AddItemIntoFolderActivity.class, intent).setup().get();
        GridView page = (GridView) HomeScreen.find(screen.getWindow().getDecorView(), GridView.class);
        // A GridView creates its item views only during layout, so it is measured and laid out at
        // a fixed 480 by 800 before its children are searched.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        View app = HomeScreen.find(page, title);
        app.performClick();
        // The selection takes effect only when it is confirmed with the OK button.
        screen.findViewById(R.id.btn_selectapp_ok).performClick();
    }

    @Test
    public void swipeFromTheLeftOpensTheOverlayAndBackClosesIt() {
        Launcher launcher = HomeScreen.start().get();
        View overlay = launcher.findViewById(R.id.search_overlay);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // A rightward drag starting near the left edge (20 to 300) opens the overlay.
        swipe(launcher.workspace, 20, 300);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Touches on the content view stay blocked while the overlay is open, and are unblocked
        // again when back closes it.
        assertTrue(launcher.contentView.isTouchBlocked());
        launcher.findViewById(R.id.search_box).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        launcher.onBackPressed();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(launcher.contentView.isTouchBlocked());
    }

    @Test
    public void theSearchBarTakesASearchIntoTheSearchScreen() {
        Launcher launcher = HomeScreen.start().get();
        // Tapping the bar shows the search field and focuses it.
        launcher.findViewById(R.id.search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.EditText field = (android.widget.EditText) launcher.searchView;
        assertEquals(View.VISIBLE, field.getVisibility());
        assertTrue(field.hasFocus());

        // The search action starts SearchActivity and hides the field again, leaving it GONE.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, field.getVisibility());
    }

    @Test
    public void broadcast1002ReloadsTheItems() {
        Launcher launcher = HomeScreen.start().get();
        // "Themes" is renamed without notifying the launcher, so only the broadcast below can make
        // "Looks" appear.
        ContentValues values = new ContentValues();
        values.put("title", "Looks");
        app.getContentResolver().update(FavoritesContract.getFavoritesUriNoNotify(app), values,
                "title=?", new String[]{"Themes"});

        // The test expects call_back_type 1002 on this action to make the launcher read its rows
        // again; the reload is asynchronous, hence the wait.
        app.sendBroadcast(new Intent("com.cola.launcher.action").putExtra("call_back_type", 1002));
        HomeScreen.waitFor(() -> HomeScreen.find(launcher.workspace, "Looks") != null);
    }

    @Test
    public void hiddenAppsLeaveTheAppListAndComeBack() {
        ComponentName notes = HomeScreen.install("org.example.notes", "Notes");
        LauncherModel.getInstance().loadAllApps();
        HomeScreen.start();
        // Hide-list entries have the form package#class.
        String name = notes.getPackageName() + "#" + notes.getClassName();

        // The launcher reads the lists from the static callbackData map when the 1001 broadcast
        // arrives, so both lists are filled before sending it.
        com.pribetix.hola.launcher.provider.Constants.callbackData.put("hideListKey", new java.util.ArrayList<>(java.util.List.of(name)));
        com.pribetix.hola.launcher.provider.Constants.callbackData.put("showAgainListKey", new java.util.ArrayList<String>());
        app.sendBroadcast(new Intent("com.cola.launcher.action").putExtra("call_back_type", 1001));
        // The check is by letter, so it relies on "Notes" being the only listed app under N.
        HomeScreen.waitFor(() -> !listed('N'));
        // The private-apps screen still finds the hidden app among the installed ones.
        assertTrue(LauncherModel.allApps.stream().anyMatch(a -> notes.equals(a.componentName)));

        // The same broadcast with the lists swapped shows the app again.
        com.pribetix.hola.launcher.provider.Constants.callbackData.put("hideListKey", new java.util.ArrayList<String>());
        com.pribetix.hola.launcher.provider.Constants.callbackData.put("showAgainListKey", new java.util.ArrayList<>(java.util.List.of(name)));
        app.sendBroadcast(new Intent("com.cola.launcher.action").putExtra("call_back_type", 1001));
        HomeScreen.waitFor(() -> listed('N'));
    }

    /** Whether the A-Z list has a group under the letter. */
    private static boolean listed(char letter) {
        return com.pribetix.hola.launcher.view.azmode.AppGrouper.groupByLetter(LauncherModel.allApps).containsKey(letter);
    }

    @Test
    public void promptsToBecomeTheDefaultHomeAppWhenAnotherIs() {
        // Installs another home app, gives it a HOME and DEFAULT filter and makes it the preferred
        // handler, so this launcher is not the default.
        ComponentName other = HomeScreen.install("org.example.home", "Other home");
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        app.getPackageManager().addPreferredActivity(home, android.content.IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{other}, other);

        HomeScreen.start();
        // HomeScreen.start has cleared the starts made so far, so the prompt must come from work
        // run during this extra second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SetDefaultLauncherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void weatherOfTheLocatedCityIsFetchedAndBroadcastAtStart() {
        // Requests still running from earlier tests could overwrite AppState after the reset
        // below, so they are allowed to finish first.
        HomeScreen.finishRequests();
        // Clearing both fields means the waits below can only pass on data fetched by this start.
        AppState.weatherInfo = null;
        AppState.weatherCity = null;
        Launcher launcher = HomeScreen.start().get();
        HomeScreen.waitFor(() -> "New York".equals(AppState.weatherCity));
        // The broadcast is recorded on the activity's shadow, so it was sent through the
        // activity's context.
        HomeScreen.waitFor(() -> shadowOf(launcher).getBroadcastIntents().stream()
                .anyMatch(i -> "com.colo.update.weather".equals(i.getAction())));
        // The fetched location key is saved in the launcher's preferences under "location".
        assertEquals(AppState.weatherInfo.locationKey, launcher.prefs.getString("location", null));
        assertEquals("01d", AppState.weatherCondition);
    }

    /** A horizontal drag on the view from one x to another. */
    static void swipe(View view, float fromX, float toX) {
        // All events share one down time, and their event times are offsets from it.
        long t = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the view.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, 30 ms apart, each a further tenth of the way; for 300 to 20 the first move
        // lands at 272 and the tenth at 20.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, y, 0));
        // One second of looper time lets the page scroll or overlay animation settle before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
