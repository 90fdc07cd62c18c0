/*
 * Runs the home screen activity. A single-thread loader reads the theme's pack row, pages and
 * favorites rows from the provider, and sorts the rows into page items, hotseat items, widgets and
 * folder or group children. It posts the result to the main handler, which binds pages, then items
 * in chunks, then widgets, then clears the loading flag. boundItems and itemViews record what is
 * on screen, and menus, drags, folder broadcasts and the change-icon answer edit both these
 * records and the provider rows. App widgets are added in allocate, bind, optional configure and
 * drop steps that share pendingAddInfo and pendingWidgetView, while showWorkspace swaps between
 * the workspace and an A-Z app list with a scale-and-fade from the all-apps button.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pribetix.hola.launcher.control.LauncherCallbacks;
import com.pribetix.hola.launcher.control.WidgetPreviewLoader;
import com.pribetix.hola.launcher.function.wallpaper.util.BitmapDecoder;
import com.pribetix.hola.launcher.function.wallpaper.util.ScreenUtil;
import com.pribetix.hola.launcher.function.weather.WeatherLocator;
import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.AppInfo;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.GroupInfo;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.model.info.PendingAddItemInfo;
import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.provider.FavoritesContract;
import com.pribetix.hola.launcher.provider.GridConfig;
import com.pribetix.hola.launcher.provider.PackagesContract;
import com.pribetix.hola.launcher.provider.WorkspaceScreensContract;
import com.pribetix.hola.launcher.settings.LauncherSettings;
import com.pribetix.hola.launcher.theme.ConfigHolder;
import com.pribetix.hola.launcher.theme.ConfigManager;
import com.pribetix.hola.launcher.theme.ThemePackParser;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.ItemSink;
import com.pribetix.hola.launcher.theme2.PackItem;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.CustomizeItemBaseView;
import com.pribetix.hola.launcher.view.DragController;
import com.pribetix.hola.launcher.view.DragLayer;
import com.pribetix.hola.launcher.view.LauncherItemView;
import com.pribetix.hola.launcher.view.ShortcutView;
import com.pribetix.hola.launcher.view.Workspace;
import com.pribetix.hola.launcher.view.folder.Folder;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home screen. It shows the pages, hotseat, folders and widgets of the theme in use, which it
 * reads from the launcher's provider; the theme's pack is stored there on the first start.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        Workspace.PageListener {
    private static final String TAG = Launcher.class.getSimpleName();
    /** Items bound in one pass of the main thread. */
    private static final int ITEMS_CHUNK = 6;
    /**
     * Host id for the AppWidgetHost made in onCreate; addAppWidget allocates widget ids from that
     * host and completeAddAppWidget stores them in the favorites row.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Request codes of the bind and configure screens; onActivityResult sends only these two to
     * onAppWidgetResult.
     */
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    /** Delay in ms before the animation of newly bound items. */
    static int postDelay = 500;
    /**
     * Last saved page; onStateLoaded applies it only when it is 0 or more, and readState yields -1
     * when no page was saved.
     */
    static LoadResult savedState;

    public Workspace workspace;
    public DragLayer contentView;
    public ViewGroup folderContainer;
    public View openFolderView;
    public View searchView;
    View animLayerView;
    /**
     * The app-list transition that is running; showWorkspace cancels it before starting another,
     * so only the newest one keeps going.
     */
    AnimatorSet currentAnimatorSet;
    Runnable showSearchBarRunnable;
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * Created in onCreate on the main thread, so every post from the loader thread runs on the
     * main thread in the order posted; the binding steps rely on that order.
     */
    Handler mainHandler;
    SharedPreferences prefs;
    /**
     * WORKSPACE or APPS_CUSTOMIZE once onCreate is done; long presses, the overlay and the
     * all-apps button act on it, and onSaveInstanceState stores its ordinal.
     */
    LauncherState state = LauncherState.NONE;
    AppWidgetHost appWidgetHost;
    /** The app widget being added, while it is bound and configured. */
    PendingAddItemInfo pendingAddInfo;
    /** What to undo when adding an app widget was given up. */
    Object pendingState;
    /**
     * Provider of each system app-widget view, keyed by the view; removeItem drops the key,
     * refreshWidgets lays out its keys again, and widget advancing is scheduled only while it is
     * not empty.
     */
    final HashMap<View, AppWidgetProviderInfo> widgetInfoMap = new HashMap<View, AppWidgetProviderInfo>();
    /**
     * Receives message 1 for widget advancing; scheduleWidgetAdvance keeps at most one queued and
     * onPause removes it.
     */
    private WidgetAdvanceHandler advanceHandler;
    WidgetPreviewLoader previewLoader;
    /**
     * View made by completeAddAppWidget and held until completeDrop puts it in its cell and clears
     * it.
     */
    private View pendingWidgetView;

    private LauncherCallbacks callbacks;
    private OverlayController overlayController;
    private DragController dragController;
    private FrameLayout hotseat;
    private View searchBar;
    /**
     * Both receivers and the settings observer are registered in onCreate and unregistered in
     * onDestroy.
     */
    private CallbackReceiver callbackReceiver;
    private RefreshReceiver refreshReceiver;
    private SettingsObserver settingsObserver;
    /**
     * Runs the workspace loads and the page wallpaper decodes one at a time, in submit order, off
     * the main thread; onDestroy shuts it down.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    /** Items bound on the home screen, widgets and group children included. */
    private final ArrayList<ItemInfo> boundItems = new ArrayList<ItemInfo>();
    /**
     * View of each item that has its own view: page items, hotseat items and widgets. Folder and
     * group children are in boundItems only. Lookups by item drive hiding, folder search and the
     * change-icon answer.
     */
    private final HashMap<ItemInfo, View> itemViews = new HashMap<ItemInfo, View>();
    /**
     * Names as "package#class" of the hidden apps, loaded in onCreate and written back as the
     * "hidden_apps" preference by updateHiddenApps.
     */
    private final HashSet<String> hiddenApps = new HashSet<String>();
    /** The theme's own wallpaper of each page, in page order; empty for none. */
    private final List<String> screenBackgrounds = java.util.Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set by reloadItems and cleared by the next theme bind, so only that bind pops its items in.
     */
    private boolean animateNextBind;
    /**
     * True from the start of a theme bind until the SetLoadingRunnable posted after every chunk
     * and widget runs; onPageChanged ignores page changes meanwhile.
     */
    private boolean loading;
    /** The item whose icon the change-icon screen is changing. */
    private ItemInfo changeIconItem;

    /**
     * Must be set before onCreate for onPreCreate and the overlay to take part; every use of the
     * callbacks checks for null.
     */
    public void setCallbacks(LauncherCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onPreCreate runs before super.onCreate, the other create hooks only after the views
        // exist.
        if (callbacks != null) {
            callbacks.onPreCreate();
        }
        super.onCreate(savedInstanceState);
        mainHandler = new Handler();
        prefs = getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        setContentView(R.layout.launcher);
        contentView = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (FrameLayout) findViewById(R.id.hotseat);
        folderContainer = (ViewGroup) findViewById(R.id.folder_container);
        searchBar = findViewById(R.id.search_bar);
        searchView = findViewById(R.id.search_view);
        // A tap on the bar shows searchView and then focuses it (see onClick).
        searchBar.setOnClickListener(this);
        // An action in the home screen's search field hides it and opens the search screen, which starts empty.
        ((android.widget.TextView) searchView).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                searchView.setVisibility(View.GONE);
                startActivity(new Intent(Launcher.this, SearchActivity.class));
                return true;
            }
        });
        // Must come after the workspace is found, since it sets stateManager to it.
        setupAppsCustomize();
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        advanceHandler = new WidgetAdvanceHandler(this);
        previewLoader = new WidgetPreviewLoader(this);
        // The drag layer and the controller are linked both ways, and onLongClick later asks the
        // controller to start drags.
        dragController = new DragController(this, contentView);
        contentView.setDragController(dragController);
        // Page changes go to onPageChanged, overlay swipes to OverlayDrag.
        workspace.setPageListener(this);
        workspace.setOverlayListener(new OverlayDrag());
        workspace.setOnTouchListener(new HapticTouchListener(this));
        // The home screen starts on the workspace; a saved app-list state switches to the list in
        // the HideWorkspaceRunnable posted below.
        state = LauncherState.WORKSPACE;

        if (callbacks != null) {
            callbacks.onCreate(savedInstanceState);
            if (callbacks.hasOverlay()) {
                // With an overlay, the search box also takes clicks, which onClick turns into the
                // search screen.
                overlayController = callbacks.setupOverlay(contentView, new WorkspaceTouchBlocker(this));
                findViewById(R.id.search_box).setOnClickListener(this);
            }
        }
        // A launcher made again while its app list showed shows the list at once.
        if (savedInstanceState != null
                && savedInstanceState.getInt("launcher.state", -1) == LauncherState.APPS_CUSTOMIZE.ordinal()) {
            // Posted, so it runs only after onCreate has returned.
            mainHandler.post(new HideWorkspaceRunnable(this));
        }
        // The search bar comes in once the first frame is on screen.
        showSearchBarRunnable = new ShowSearchBarRunnable(this);
        contentView.getViewTreeObserver().addOnDrawListener(new OneShotDrawListener(this));

        callbackReceiver = new CallbackReceiver(this);
        registerReceiver(callbackReceiver, new IntentFilter("com.cola.launcher.action"));
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so the filter needs the "package" data scheme
        // or none of them would match.
        packages.addDataScheme("package");
        registerReceiver(refreshReceiver, packages);
        settingsObserver = new SettingsObserver(this);
        // true also reports changes under the descendant URIs of the system settings.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);

        // Loaded before loadWorkspace so that setLoading, at the end of the first bind, hides
        // these apps again.
        hiddenApps.addAll(getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE)
                .getStringSet("hidden_apps", new HashSet<String>()));
        loadWorkspace();
        // Weather for the built-in city until this device's city is known.
        mainHandler.post(new WeatherFetchRunnable(this));
        WeatherLocator.locate(new WeatherLocationListener(this));
        // When this package is not the default launcher, StartDefaultLauncherRunnable is posted
        // postDelay ms (500) later.
        if (!getPackageName().equals(DimenUtils.getDefaultLauncherPackage(this))) {
            mainHandler.postDelayed(new StartDefaultLauncherRunnable(this), postDelay);
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragController getDragController() {
        return dragController;
    }

    // ---- Loading and binding -------------------------------------------------------------

    /**
     * Reads the theme in use off the main thread and binds it. On the first start the built-in
     * pack is stored first.
     */
    private void loadWorkspace() {
        // Every load goes through the single-thread loader, so a reload queued while another runs
        // starts only after that one ends.
        loader.execute(new Runnable() {
            @Override
            public void run() {
                loadInBackground();
            }
        });
    }

    /**
     * Binds the stored items again, e.g. after a theme was applied; they animate in.
     */
    public void reloadItems() {
        // Set before the load is queued so that the bind this load posts will animate.
        animateNextBind = true;
        loadWorkspace();
    }

    /**
     * Runs on the loader thread. It reads the pack row, the screens and the favorites, links
     * folder and group children to their parents, then posts grid and hotseat sizing followed by
     * one BindWorkspaceRunnable to the main handler; the posts run in that order, so the grid is
     * set before pages are made.
     */
    private void loadInBackground() {
        ContentResolver resolver = getContentResolver();
        // Profile the rows belong to; compared below with the profile of the loaded config.
        String profile = LauncherModel.getTableSuffix(this);
        String grid = null;
        int hotseatHeight = 0;
        Cursor pack = resolver.query(PackagesContract.getPackagesUri(this), null, null, null, null);
        try {
            // Only the first pack row counts; with no row, grid stays null and the first-start
            // path runs.
            if (pack.moveToFirst()) {
                grid = pack.getString(pack.getColumnIndexOrThrow("grid"));
                // A hotseat height is read only when hashotseat is nonzero; otherwise the hotseat
                // gets height 0.
                if (pack.getInt(pack.getColumnIndexOrThrow("hashotseat")) != 0) {
                    hotseatHeight = pack.getInt(pack.getColumnIndexOrThrow("hotseatHeight"));
                }
            }
        } finally {
            pack.close();
        }
        // A null grid, from no pack row or a null column, means nothing has been stored yet.
        if (grid == null) {
            // First start: the built-in pack is unpacked, parsed and stored, and the theme guide
            // opens.
            ConfigHolder holder = new ThemePackParser().loadPackConfig();
            // With no built-in pack the load stops and nothing is bound.
            if (holder == null) {
                Log.e(TAG, "no built-in theme pack");
                return;
            }
            ConfigManager.getInstance().setConfig(holder.getConfig());
            // Stores the pack's rows synchronously on this thread, before the second pass below
            // reads them.
            applyThemeConfig(this, holder.getConfig());
            // The guide is started from the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Launcher.this, GuideThemeActivity.class));
                }
            });
            // Reads back the rows just stored; this pass finds a grid and binds them.
            loadInBackground();
            return;
        }
        // The config is loaded again only when none is held or it belongs to another profile.
        if (ConfigManager.getInstance().getConfig() == null
                || !profile.equals(ConfigManager.getInstance().getProfileName())) {
            ConfigManager.getInstance().load(profile);
        }
        // A grid such as "4x5" gives {4, 5}; when size is null the grid config is not touched.
        final int[] size = ThemeUtils.parseIntPair(grid, "x");

        ArrayList<Long> screens = new ArrayList<Long>();
        // Cleared and refilled on this thread while onPageChanged reads it on the main thread; it
        // is a synchronized list, and its index matches the page order.
        screenBackgrounds.clear();
        // Sorted by screenRank, so page i of the workspace is the i-th id here.
        Cursor c = resolver.query(WorkspaceScreensContract.getWorkspaceScreensUri(this), null, null, null, "screenRank");
        try {
            while (c.moveToNext()) {
                screens.add(c.getLong(c.getColumnIndexOrThrow("_id")));
                screenBackgrounds.add(c.getString(c.getColumnIndexOrThrow("background")));
            }
        } finally {
            c.close();
        }

        // All rows are read first and linked afterwards, so a child whose parent has a higher _id
        // still finds it.
        HashMap<Long, ItemInfo> byId = new HashMap<Long, ItemInfo>();
        ArrayList<ItemInfo> all = new ArrayList<ItemInfo>();
        HashMap<ItemInfo, Long> parents = new HashMap<ItemInfo, Long>();
        c = resolver.query(FavoritesContract.getFavoritesUri(this), null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                ItemInfo item = readItem(c);
                byId.put(item.id, item);
                all.add(item);
                // The parent id is kept beside the item; an id with no row gives a null parent,
                // and such an item is not linked.
                parents.put(item, c.getLong(c.getColumnIndexOrThrow("parent")));
            }
        } finally {
            c.close();
        }
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> hotseatItems = new ArrayList<ItemInfo>();
        ArrayList<AppInfo> widgets = new ArrayList<AppInfo>();
        // Each row lands in exactly one list: a -102 shortcut under an AppGroup joins its items, a
        // -103 row under a GroupInfo joins its children, -101 goes to the hotseat, any other
        // widget row (AppInfo) to widgets, and the rest to page items. A -102 or -103 row whose
        // parent does not fit falls through to the later tests.
        for (ItemInfo item : all) {
            ItemInfo parent = byId.get(parents.get(item));
            if (item.container == -102 && parent instanceof AppGroup && item instanceof AppItem) {
                ((AppItem) item).folderId = parent.id;
                ((AppGroup) parent).items.add((AppItem) item);
            } else if (item.container == -103 && parent instanceof GroupInfo) {
                ((GroupInfo) parent).children.add(item);
            } else if (item.container == -101) {
                hotseatItems.add(item);
            } else if (item instanceof AppInfo) {
                widgets.add((AppInfo) item);
            } else {
                items.add(item);
            }
        }
        // Folder children are sorted only after all of them have been added.
        for (ItemInfo item : all) {
            if (item instanceof AppGroup) {
                // A folder's apps in their stored places, row by row; equal places keep _id order.
                java.util.Collections.sort(((AppGroup) item).items, new java.util.Comparator<AppItem>() {
                    @Override
                    public int compare(AppItem a, AppItem b) {
                        // Row first, then column: (cellX 2, cellY 0) sorts before (cellX 0, cellY
                        // 1).
                        return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
                    }
                });
            }
        }
        // The stored height is in dp: 60 at density 2.75 gives 165 px.
        final int hotseatPx = Math.round(hotseatHeight * getResources().getDisplayMetrics().density);
        // Posted ahead of the bind, so the grid size is set when bindItems makes its pages.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (size != null) {
                    LauncherModel.getInstance().getGridConfig().getConfig().columns = size[0];
                    LauncherModel.getInstance().getGridConfig().getConfig().rows = size[1];
                }
                hotseat.getLayoutParams().height = hotseatPx;
                hotseat.requestLayout();
            }
        });
        mainHandler.post(new BindWorkspaceRunnable(this, screens, items, hotseatItems, widgets));
    }

    /**
     * One favorites row as an item: 1 group, 2 folder, 3 shortcut, 4 widget.
     */
    private ItemInfo readItem(Cursor c) {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        String component = c.getString(c.getColumnIndexOrThrow("component"));
        ItemInfo item;
        switch (itemType) {
            case 1:
                GroupInfo group = new GroupInfo();
                // A group's own grid "XxY" sets its columns and rows; a null grid keeps
                // GroupInfo's defaults.
                int[] grid = c.isNull(c.getColumnIndexOrThrow("grid")) ? null
                        : ThemeUtils.parseIntPair(c.getString(c.getColumnIndexOrThrow("grid")), "x");
                if (grid != null) {
                    group.countX = grid[0];
                    group.countY = grid[1];
                }
                // The same background column is read again below into backgroundPath, so a group
                // has it in both fields.
                group.groupBackgroundPath = c.getString(c.getColumnIndexOrThrow("background"));
                item = group;
                break;
            case 2:
                item = new AppGroup();
                break;
            // Widget rows: the class comes from the flattened component when it parses, else the
            // raw component text; a null appWidgetId becomes -1, which bindWidget treats as a
            // theme widget.
            case 4:
                item = new AppInfo();
                ComponentName name = component == null ? null : ComponentName.unflattenFromString(component);
                item.className = name != null ? name.getClassName() : component;
                int widgetId = c.getColumnIndexOrThrow("appWidgetId");
                ((AppInfo) item).appWidgetId = c.isNull(widgetId) ? -1 : c.getInt(widgetId);
                break;
            // Any other type, 3 included, is read as a shortcut.
            default:
                AppItem app = new AppItem();
                // The stored intent URI wins; the component is the fallback (see shortcutIntent).
                app.intent = shortcutIntent(c.getString(c.getColumnIndexOrThrow("intent")), component);
                app.downloadUrl = c.getString(c.getColumnIndexOrThrow("downloadUrl"));
                item = app;
                break;
        }
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.type = itemType;
        item.styleId = c.getInt(c.getColumnIndexOrThrow("type"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screen = c.getLong(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        // Only widgets may already have a class from their component; the others take the
        // className column.
        if (item.className == null) {
            item.className = c.getString(c.getColumnIndexOrThrow("className"));
        }
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        // After reading, the title is never null (null becomes the empty string), and a null title
        // color becomes "#FFFFFFFF".
        if (item.title == null) {
            item.title = "";
        }
        item.iconPath = c.getString(c.getColumnIndexOrThrow("icon"));
        item.backgroundPath = c.getString(c.getColumnIndexOrThrow("background"));
        item.textColor = c.getString(c.getColumnIndexOrThrow("titleColor"));
        if (item.textColor == null) {
            item.textColor = "#FFFFFFFF";
        }
        // Shortcut icons come from the icon cache when there is an intent, else from the theme
        // bitmap at iconPath; when both give null the bitmap stays null.
        if (item instanceof AppItem) {
            AppItem app = (AppItem) item;
            if (app.getIntent() != null) {
                app.bitmap = LauncherModel.getInstance().getIconCache().getIcon(app.getIntent());
            }
            if (app.bitmap == null && item.iconPath != null) {
                app.bitmap = ThemeUtils.loadThemeBitmap(this, item.iconPath);
            }
        }
        return item;
    }

    /**
     * The intent of a shortcut: its intent URI, else its "package/class" component.
     */
    static Intent shortcutIntent(String uri, String component) {
        // A null or empty uri, or one that fails to parse, falls through to the component.
        if (uri != null && uri.length() > 0) {
            try {
                return Intent.parseUri(uri, 0);
            } catch (java.net.URISyntaxException e) {
                Log.e(TAG, "bad shortcut intent " + uri);
            }
        }
        // "a.b/.Main" unflattens to package a.b and class a.b.Main; text without a slash gives a
        // null name, and so a null intent.
        ComponentName name = component == null ? null : ComponentName.unflattenFromString(component);
        if (name == null) {
            return null;
        }
        // Built like a launcher tap: MAIN with the LAUNCHER category, in a new task that is reset
        // if needed.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(name)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Binds a whole theme: its pages, items, hotseat and widgets.
     */
    void bindItems(ArrayList screens, ArrayList items, ArrayList hotseatItems, ArrayList widgets) {
        // Set first, so page changes caused by removing and adding pages are ignored until
        // SetLoadingRunnable clears it.
        loading = true;
        // Both records restart empty; each view bound below is tracked again.
        boundItems.clear();
        itemViews.clear();
        // The folders of the theme being bound register again as they are bound.
        FolderGroups.groups.clear();
        workspace.removeAllPages();
        GridConfig grid = LauncherModel.getInstance().getGridConfig().getConfig();
        // One CellLayout per screen id, sized to the grid posted before this bind and
        // long-pressable for the home menu.
        for (Object screen : screens) {
            CellLayout page = new CellLayout(this);
            page.setGridSize((int) grid.columns, (int) grid.rows);
            page.setOnLongClickListener(this);
            workspace.addPage(page, (Long) screen);
        }
        // Hotseat items are bound at once, in list order; an item for which createView gives null
        // is left out.
        hotseat.removeAllViews();
        for (Object item : hotseatItems) {
            View view = CustomizeItemBaseView.createView(this, (ItemInfo) item);
            if (view != null) {
                hotseat.addView(view);
                track((ItemInfo) item, view);
            }
        }
        // Read once and cleared, so later binds without reloadItems do not animate.
        boolean animate = animateNextBind;
        animateNextBind = false;
        // Six items per posted message, each chunk its own message: 14 items give the ranges
        // [0,6), [6,12) and [12,14).
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            mainHandler.post(new BindItemsRunnable(this, items, i, Math.min(items.size(), i + ITEMS_CHUNK), animate));
        }
        // Widgets are posted after every chunk, each as its own message.
        for (Object widget : widgets) {
            mainHandler.post(new BindWidgetRunnable(this, (AppInfo) widget));
        }
        // Posted last, so it runs only after all the chunks and widgets above.
        mainHandler.post(new SetLoadingRunnable(this, false));
    }

    /**
     * Binds items start to end of the list onto their pages. With animate they pop in, on the page
     * of the first of them.
     */
    void bindItems(ArrayList items, int start, int end, boolean animate) {
        ArrayList<Animator> animators = new ArrayList<Animator>();
        // Screen of the first item that got a view; -1 while none did.
        long firstScreen = -1;
        for (int i = start; i < end; i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            View view = addItemToPage(item);
            // Items whose view could not be placed are skipped, so the pop-in covers only views
            // that are on a page.
            if (view != null && animate) {
                if (firstScreen == -1) {
                    firstScreen = item.screen;
                }
                // Scaled to 0 at once so they stay invisible until the animation grows them to 1.
                view.setScaleX(0f);
                view.setScaleY(0f);
                animators.add(ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f)));
            }
        }
        // With no animated view nothing is posted; otherwise RequestScreenRunnable gets
        // firstScreen and the animator set is played through a 300 ms delayed post.
        if (!animators.isEmpty()) {
            mainHandler.post(new RequestScreenRunnable(this, firstScreen));
            mainHandler.post(new PostDelayedRunnable(this, 300,
                    new PlayAnimatorSetRunnable(this, new AnimatorSet(), animators)));
        }
    }

    /**
     * Places one item on the page of its screen and tracks it. Returns null, with nothing tracked,
     * when the screen has no page, no view is made for the item, or the cell layout refuses the
     * item's cells.
     */
    private View addItemToPage(ItemInfo item) {
        CellLayout page = workspace.getPageForScreen(item.screen);
        if (page == null) {
            Log.e(TAG, "no page for " + item);
            return null;
        }
        View view = CustomizeItemBaseView.createView(this, item);
        if (view == null) {
            return null;
        }
        // The item id becomes the view id, and cellX, cellY, spanX and spanY come straight from
        // the row.
        if (!page.addViewToCellLayout(view, -1, (int) item.id,
                new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true, false)) {
            Log.e(TAG, "item outside its page " + item);
            return null;
        }
        track(item, view);
        return view;
    }

    /**
     * Places one widget on its page: a widget of the theme, or an app widget of the system.
     */
    void bindWidget(AppInfo info) {
        // A widget whose screen has no page is dropped without a log.
        CellLayout page = workspace.getPageForScreen(info.screen);
        if (page == null) {
            return;
        }
        View view;
        // An id of 0 or more is a system app widget; one the system no longer knows (null
        // provider) is not shown.
        if (info.appWidgetId >= 0) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
            if (provider == null) {
                return;
            }
            view = appWidgetHost.createView(this, info.appWidgetId, provider);
            widgetInfoMap.put(view, provider);
        } else {
            // Theme widgets get a ShortcutView that knows its launcher; the info keeps the view,
            // and updateAppWidget is called once with null before it is placed.
            ShortcutView shortcutView = new ShortcutView(this, info, true);
            info.shortcutView = shortcutView;
            info.setLauncher(this);
            shortcutView.updateAppWidget(null);
            view = shortcutView;
        }
        // The tag and the long-press listener let onLongClick and removeItem find the info from
        // the view.
        view.setTag(info);
        view.setOnLongClickListener(this);
        if (page.addViewToCellLayout(view, -1, (int) info.id,
                new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY), true, false)) {
            track(info, view);
        }
    }

    /**
     * Records a placed item and its view; the children of a group or folder join boundItems but
     * get no entry in itemViews.
     */
    private void track(ItemInfo item, View view) {
        boundItems.add(item);
        itemViews.put(item, view);
        if (item instanceof GroupInfo) {
            for (ItemInfo child : ((GroupInfo) item).children) {
                boundItems.add(child);
            }
        } else if (item instanceof AppGroup) {
            boundItems.addAll(((AppGroup) item).items);
        }
    }

    /**
     * False once the last item is bound: the saved page comes back, the hidden apps stay hidden
     * and the pages are drawn again.
     */
    void setLoading(boolean stillLoading) {
        loading = stillLoading;
        if (!stillLoading) {
            new LoadStateTask(this).execute(new Void[0]);
            // The apps left out of the app list are the saved hidden ones.
            Constants.hiddenApps.clear();
            // Only a hide list is sent, so applyHiddenApps posts one HideAppsRunnable for all the
            // saved names; with none saved the list is empty and nothing is hidden.
            HashMap<String, ArrayList<String>> hidden = new HashMap<String, ArrayList<String>>();
            hidden.put("hideListKey", new ArrayList<String>(hiddenApps));
            mainHandler.post(new ApplyHiddenAppsRunnable(this, hidden));
            mainHandler.post(new LauncherRefreshRunnable(this));
        }
    }

    // ---- Saved page ----------------------------------------------------------------------

    static void readState(Launcher launcher, LoadResult result) {
        // -1 when no page was saved.
        SharedPreferences sp = launcher.getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE);
        result.page = sp.getInt("workspace_page", -1);
    }

    static void writeState(Launcher launcher, LoadResult result) {
        // commit writes synchronously, on the thread that calls it.
        launcher.getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE).edit()
                .putInt("workspace_page", result.page).commit();
    }

    void onStateLoaded() {
        if (savedState != null && savedState.page >= 0) {
            workspace.setCurrentPage(savedState.page);
        }
    }

    @Override
    public void onPageChanged(int page) {
        // During a bind the pages are being rebuilt, so neither the wallpaper nor the saved page
        // changes.
        if (loading) {
            return;
        }
        // Pages past the list, or with a null or empty background, keep the current wallpaper.
        String background = page < screenBackgrounds.size() ? screenBackgrounds.get(page) : null;
        if (background != null && background.length() > 0) {
            // A page with its own wallpaper shows it; the bitmap is the runnable's to recycle.
            final String path = ThemeUtils.getThemeFilePath(ConfigManager.getInstance().getProfileName(), background);
            // Decoded on the loader thread at screen size, after any load queued before it.
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    new SetWallpaperRunnable(Launcher.this, BitmapDecoder.decodeFile(path,
                            DimenUtils.getScreenWidth(Launcher.this), ScreenUtil.getScreenHeight(Launcher.this))).run();
                }
            });
        }
        // Every page change outside a bind saves the new page through SaveStateTask.
        LoadResult result = new LoadResult();
        result.page = page;
        new SaveStateTask(this, result).execute(new Void[0]);
    }

    // ---- Broadcasts ----------------------------------------------------------------------

    /**
     * Broadcast 1001: the apps hidden and shown again, each a list of "package#class".
     */
    void applyUpdates(Map updates) {
        // A shallow copy of the map goes to the main thread, so later changes to the broadcast's
        // map are not seen there.
        mainHandler.post(new UpdateHiddenAppsRunnable(this, new HashMap(updates)));
    }

    /**
     * Keeps the hidden apps, then applies the change.
     */
    void updateHiddenApps(HashMap map) {
        // Keys "hideListKey" and "showAgainListKey"; either may be missing.
        List hide = (List) map.get("hideListKey");
        List show = (List) map.get("showAgainListKey");
        if (hide != null) {
            hiddenApps.addAll(hide);
        }
        // Show is applied after hide, so a name in both lists ends up not hidden: hide {x} with
        // show {x} leaves hiddenApps without x.
        if (show != null) {
            hiddenApps.removeAll(show);
        }
        // A copy of the set is written with apply, so the write finishes in the background.
        getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE).edit()
                .putStringSet("hidden_apps", new HashSet<String>(hiddenApps)).apply();
        applyHiddenApps(map);
    }

    void applyHiddenApps(HashMap map) {
        // Hide is posted before show, so for a name in both the show runs last and its view ends
        // visible; each list is copied into a new ArrayList.
        if (map.get("hideListKey") != null) {
            mainHandler.post(new HideAppsRunnable(this, new ArrayList((List) map.get("hideListKey"))));
        }
        if (map.get("showAgainListKey") != null) {
            mainHandler.post(new ShowAppsRunnable(this, new ArrayList((List) map.get("showAgainListKey"))));
        }
    }

    /**
     * Hides the apps of the list from the home screen; the app list leaves out those in
     * Constants.hiddenApps.
     */
    void hideApps(ArrayList names) {
        // Every installed app whose "package#class" name is listed joins Constants.hiddenApps
        // once; names of apps that are not installed change only home screen views.
        for (AppEntry app : LauncherModel.allApps) {
            if (names.contains(nameOf(app.getIntent())) && !Constants.hiddenApps.contains(app)) {
                Constants.hiddenApps.add(app);
            }
        }
        setItemsVisible(names, View.GONE);
    }

    /**
     * Shows the apps of the list again.
     */
    void showApps(ArrayList names) {
        // Walks backwards so that removing by index does not skip the next entry.
        for (int i = Constants.hiddenApps.size() - 1; i >= 0; i--) {
            if (names.contains(nameOf(((AppEntry) Constants.hiddenApps.get(i)).getIntent()))) {
                Constants.hiddenApps.remove(i);
            }
        }
        setItemsVisible(names, View.VISIBLE);
    }

    /**
     * Changes only shortcut (AppItem) views held in itemViews; views inside folders or groups are
     * not there, so they keep their visibility.
     */
    private void setItemsVisible(List names, int visibility) {
        for (Map.Entry<ItemInfo, View> entry : itemViews.entrySet()) {
            if (entry.getKey() instanceof AppItem && names.contains(nameOf(entry.getKey().getIntent()))) {
                entry.getValue().setVisibility(visibility);
            }
        }
    }

    /**
     * Component a.b/a.b.Main gives "a.b#a.b.Main"; no intent or no component gives null.
     */
    static String nameOf(Intent intent) {
        ComponentName name = intent == null ? null : intent.getComponent();
        return name == null ? null : name.getPackageName() + "#" + name.getClassName();
    }

    /**
     * Broadcast 1004: apps added to the folder that held the current items.
     */
    void onItemsAdded(ArrayList<String> added, ArrayList<String> current) {
        if (added == null) {
            return;
        }
        // Each name is matched against all installed apps; a name with no match adds nothing, and
        // one matching several entries adds each.
        ArrayList<AppItem> items = new ArrayList<AppItem>();
        for (String name : added) {
            for (AppEntry app : LauncherModel.allApps) {
                if (name.equals(nameOf(app.getIntent()))) {
                    items.add(app.toAppItem());
                }
            }
        }
        mainHandler.post(new AddToFolderRunnable(this, items, current, LauncherSettings.getInstance()));
    }

    /**
     * Broadcast 1005: apps taken out of the folder that held the current items.
     */
    void onItemsRemoved(ArrayList<String> removed, ArrayList<String> current) {
        if (removed == null) {
            return;
        }
        // The current page is captured now so that removeItemsFromFolder can return the workspace
        // to it after the folder is rebound.
        mainHandler.post(new RemoveFromFolderRunnable(this, removed, current, LauncherSettings.getInstance(),
                workspace.getCurrentPage()));
    }

    /**
     * Adds the items to the folder holding the current items, and stores them.
     */
    void addItemsToFolder(ArrayList items, ArrayList current, LauncherSettings settings) {
        // When no folder holds exactly the current names, nothing changes.
        Folder folder = findFolder(current);
        if (folder == null) {
            return;
        }
        AppGroup group = folder.getInfo();
        for (Object o : items) {
            AppItem item = (AppItem) o;
            item.container = -102;
            item.folderId = group.id;
            group.items.add(item);
            // Places follow the count in a 4-wide grid: the 6th item gets index 5, so cellX 1 and
            // cellY 1.
            item.cellX = (group.items.size() - 1) % 4;
            item.cellY = (group.items.size() - 1) / 4;
            // The new row's id replaces the item's; it is -1 when the insert gave no row.
            item.id = insertItem(item, group.id);
        }
        folder.bindItems();
    }

    /**
     * Takes the named apps out of the folder holding the current items, deletes their rows, keeps
     * the places of the others, and keeps the workspace on the given page.
     */
    void removeItemsFromFolder(ArrayList names, ArrayList current, LauncherSettings settings, int page) {
        Folder folder = findFolder(current);
        if (folder == null) {
            return;
        }
        AppGroup group = folder.getInfo();
        // Goes backwards so removals by index keep the rest in reach; each removed app's row is
        // deleted at once.
        for (int i = group.items.size() - 1; i >= 0; i--) {
            AppItem item = group.items.get(i);
            if (names.contains(nameOf(item.getIntent()))) {
                group.items.remove(i);
                getContentResolver().delete(FavoritesContract.getFavoriteItemUri(this, item.id, false), null, null);
            }
        }
        folder.bindItems();
        // After the rebind every remaining app is written back with its current cellX and cellY,
        // container -102 and the folder as parent.
        for (AppItem item : group.items) {
            storeFolderItem(item, group);
        }
        workspace.setCurrentPage(page);
    }

    /**
     * Finds a folder whose app names, as a set, equal current: order and repeats do not matter, so
     * [a, b, b] matches a folder holding b and a. The first match in itemViews' iteration order
     * wins, and a null current matches none.
     */
    private Folder findFolder(ArrayList current) {
        for (ItemInfo item : itemViews.keySet()) {
            View view = itemViews.get(item);
            Folder folder = null;
            // A folder item view gives its folder directly; otherwise, for an AppGroup, its view
            // tree is searched for a FolderIcon.
            if (view instanceof com.pribetix.hola.launcher.view.CustomizeItemFolderView) {
                folder = ((com.pribetix.hola.launcher.view.CustomizeItemFolderView) view).getFolder();
            }
            if (folder == null && item instanceof AppGroup) {
                folder = findFolderIcon(view);
            }
            if (folder != null && current != null && new HashSet(folder.getItemNames()).equals(new HashSet(current))) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Depth-first: the first FolderIcon found in child order gives the folder.
     */
    private static Folder findFolderIcon(View view) {
        if (view instanceof FolderIcon) {
            return ((FolderIcon) view).folder;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Folder folder = findFolderIcon(((ViewGroup) view).getChildAt(i));
                if (folder != null) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Inserts a 1x1 shortcut row (itemType 3) under the parent and returns its new id, or -1 when
     * the insert gives no URI. The item must have an intent; its flattened component is stored,
     * and without a component the column is null. Observers are not notified.
     */
    private long insertItem(AppItem item, long parent) {
        ContentValues values = new ContentValues();
        values.put("title", String.valueOf(item.title));
        values.put("itemType", 3);
        values.put("type", item.styleId);
        values.put("container", item.container);
        values.put("parent", parent);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        ComponentName name = item.getIntent().getComponent();
        values.put("component", name == null ? null : name.flattenToString());
        Uri uri = getContentResolver().insert(FavoritesContract.getFavoritesUriNoNotify(this), values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * Stores a changed title of an item.
     */
    public void updateItemTitle(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("title", String.valueOf(item.title));
        getContentResolver().update(FavoritesContract.getFavoriteItemUri(this, item.id, false), values, null, null);
    }

    /**
     * Installed apps changed: the app list is read again and the pages redrawn.
     */
    void refresh() {
        // The app list is read on the caller's thread before the redraw is posted to the main
        // thread.
        LauncherModel.getInstance().loadAllApps();
        mainHandler.post(new LauncherRefreshRunnable(this));
    }

    void onSettingsChanged() {
        mainHandler.post(new LauncherRefreshRunnable(this));
    }

    // ---- Themes --------------------------------------------------------------------------

    /**
     * Makes the pack the theme in use: its rows replace the stored ones of its profile, and its
     * background becomes the wallpaper.
     */
    public static void applyThemeConfig(Activity activity, PackItem pack) {
        // The template mode becomes the table suffix, committed synchronously before any row is
        // deleted or written.
        String profile = pack.getTemplateMode();
        activity.getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE).edit()
                .putString("table_suffix", profile).commit();
        ContentResolver resolver = activity.getContentResolver();
        // All rows of the pack, screen and favorites tables go before the pack writes its own.
        resolver.delete(PackagesContract.getPackagesUri(activity), null, null);
        resolver.delete(WorkspaceScreensContract.getWorkspaceScreensUri(activity), null, null);
        resolver.delete(FavoritesContract.getFavoritesUriNoNotify(activity), null, null);
        // pack.save writes through a fresh ItemWriter, whose ids start at 1.
        pack.save(new ItemWriter(activity));
        // The wallpaper is set on a new thread, so the caller does not wait for it.
        new Thread(new ThemeWallpaperRunnable(pack, activity)).start();
    }

    /**
     * The launcher's writer of theme rows: 1 items, 2 the pack, 3 screens.
     */
    static class ItemWriter implements ItemSink {
        private final Context context;
        /**
         * Ids handed out by newId, counting 1, 2, 3 for this writer alone.
         */
        private long nextId = 1;

        ItemWriter(Context context) {
            this.context = context;
        }

        @Override
        public long newId() {
            return nextId++;
        }

        @Override
        public long insert(ContentValues values, int type) {
            Uri uri;
            // Any type other than 2 and 3, 1 included, goes to the favorites table without
            // notifying observers.
            if (type == 2) {
                uri = PackagesContract.getPackagesUri(context);
            } else if (type == 3) {
                uri = WorkspaceScreensContract.getWorkspaceScreensUri(context);
            } else {
                uri = FavoritesContract.getFavoritesUriNoNotify(context);
            }
            Uri row = context.getContentResolver().insert(uri, values);
            return row == null ? -1 : ContentUris.parseId(row);
        }
    }

    // ---- Clicks --------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Checks run in order: search bar, overlay search box, folder icon, then the tag of an
        // item view.
        if (v == searchBar) {
            searchView.setVisibility(View.VISIBLE);
            // Focus is requested in a later post, after the field has been made visible.
            mainHandler.post(new RequestFocusRunnable(this));
            return;
        }
        if (v.getId() == R.id.search_box) {
            startActivity(new Intent(this, SearchActivity.class));
            return;
        }
        if (v instanceof FolderIcon) {
            openFolder(((FolderIcon) v).folder, v);
            return;
        }
        Object tag = v.getTag();
        // Shortcuts tell the callbacks first; app-list entries are turned into a shortcut and
        // started without them.
        if (tag instanceof AppItem) {
            if (callbacks != null) {
                callbacks.onClickShortcut(v);
            }
            startShortcut((AppItem) tag);
        } else if (tag instanceof AppEntry) {
            startShortcut(((AppEntry) tag).toAppItem());
        }
    }

    /**
     * Starts the app or screen of a shortcut. An app that is not installed is offered for download
     * when the theme names a place, else a message says it is missing.
     */
    void startShortcut(AppItem item) {
        Intent intent = item.getIntent();
        try {
            // A missing intent is handled as if the app were not found.
            if (intent == null) {
                throw new ActivityNotFoundException();
            }
            // A copy of the intent gets NEW_TASK, so the item's own intent keeps its flags.
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            // A SecurityException takes the same path as a missing app.
            if (item.downloadUrl != null && item.downloadUrl.length() > 0) {
                ThemeUtils.openUrlInBrowser(this, item.downloadUrl);
            } else {
                Toast.makeText(this, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A long press on an item picks it up (or opens its menu where it cannot move); on an empty
     * spot of a page it opens the home screen's menu.
     */
    @Override
    public boolean onLongClick(View v) {
        // Outside the workspace state, or while a drag runs, the press is not consumed.
        if (state != LauncherState.WORKSPACE || dragController.isDragging()) {
            return false;
        }
        // Only a page that is a direct child of the workspace opens the home menu.
        if (v instanceof CellLayout && workspace.indexOfChild(v) >= 0) {
            showHomeMenu();
            return true;
        }
        View item = itemViewOf(v);
        // When the drag controller declines the drag, the item's menu opens instead.
        if (!dragController.startDrag(item)) {
            showItemMenu(item);
        }
        return true;
    }

    /**
     * The outermost view of the item that the view belongs to.
     */
    private static View itemViewOf(View v) {
        View item = v;
        // Climbs until the parent is a ShortcutAndWidgetContainer; when no such ancestor exists, v
        // itself is returned.
        while (item.getParent() instanceof View && !(item.getParent() instanceof com.pribetix.hola.launcher.view.ShortcutAndWidgetContainer)) {
            item = (View) item.getParent();
        }
        return item.getParent() instanceof com.pribetix.hola.launcher.view.ShortcutAndWidgetContainer ? item : v;
    }

    /**
     * The home screen's menu: the wallpapers, the widgets to add and the themes.
     */
    void showHomeMenu() {
        // Each button hands its key ("wallpaper", "widgets", "theme") to a
        // DialogApplyClickListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_menu)
                .setPositiveButton(R.string.menu_wallpaper, new DialogApplyClickListener(this, "wallpaper"))
                .setNeutralButton(R.string.menu_widgets, new DialogApplyClickListener(this, "widgets"))
                .setNegativeButton(R.string.menu_theme, new DialogApplyClickListener(this, "theme"))
                .show();
    }

    /**
     * The menu of an item: remove it, change its icon and title, or put it in a folder.
     */
    public void showItemMenu(final View view) {
        // The view's tag must be an ItemInfo.
        final ItemInfo item = (ItemInfo) view.getTag();
        final PopupController menu = new PopupController(this);
        menu.addEntry(R.string.menu_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal asks first; DialogRemoveViewClickListener gets the view itself.
                menu.dismiss();
                new AlertDialog.Builder(Launcher.this)
                        .setMessage(getString(R.string.remove_item, item.title))
                        .setPositiveButton(android.R.string.ok, new DialogRemoveViewClickListener(Launcher.this, view))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
        if (item instanceof AppItem) {
            menu.addEntry(R.string.menu_change_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.dismiss();
                    // Remembered so that applyChangedIcon knows which item the change-icon
                    // screen's answer is for.
                    changeIconItem = item;
                    startActivity(new Intent(Launcher.this, ChangeIconActive.class)
                            .putExtra("iconTitle", String.valueOf(item.title))
                            .putExtra("iconRes", item.iconPath == null ? "" : item.iconPath)
                            .putExtra("intent", "" + item.getIntent()));
                }
            });
            // Folder entries appear only for a LauncherItemView on a page (container -100): one
            // entry per registered folder name, each with its own AppInfo carrying the item's
            // title and intent.
            if (view instanceof LauncherItemView && item.container == -100) {
                for (final String name : FolderGroups.groups.keySet()) {
                    final AppInfo info = new AppInfo();
                    info.title = item.title;
                    info.intent = item.getIntent();
                    menu.addEntry(R.string.menu_add_to_folder, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menu.dismiss();
                            new AlertDialog.Builder(Launcher.this)
                                    .setMessage(getString(R.string.add_to_folder, item.title, name))
                                    .setPositiveButton(android.R.string.ok,
                                            new AddToFolderClickListener(Launcher.this, (LauncherItemView) view, name, info))
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show();
                        }
                    });
                }
            }
        }
        menu.show(view);
    }

    /**
     * Takes the item off the home screen and out of the provider.
     */
    static void removeItem(Launcher launcher, View view) {
        ItemInfo item = (ItemInfo) view.getTag();
        // A view inside a CellLayout is removed through it, otherwise through its direct parent; a
        // view with no parent skips this step.
        if (view.getParent() instanceof ViewGroup) {
            CellLayout layout = cellLayoutOf(view);
            if (layout != null) {
                layout.removeItemView(view);
            } else {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Then the item leaves the records, its provider entry goes, a system widget id of 0 or
        // more is freed in the background, and its row is deleted.
        launcher.removeFromPage(item);
        launcher.widgetInfoMap.remove(view);
        if (item instanceof AppInfo && ((AppInfo) item).appWidgetId >= 0) {
            new DeleteAppWidgetTask(launcher, ((AppInfo) item).appWidgetId).execute(new Void[0]);
        }
        launcher.getContentResolver().delete(FavoritesContract.getFavoriteItemUri(launcher, item.id, false), null, null);
    }

    /**
     * Moves the item shown by the view into the folder, as the app the info names.
     */
    void addItemToGroup(LauncherItemView view, AppGroup group, AppInfo info) {
        // A null folder leaves the item where it is.
        if (group == null) {
            return;
        }
        ItemInfo item = view.getmItemInfo();
        // The old view and row go first; a new shortcut row with the old look and the info's title
        // and intent takes its place in the folder.
        removeItem(this, (View) view);
        AppItem app = new AppItem();
        app.title = info.title;
        app.intent = info.getIntent();
        app.styleId = item.styleId;
        app.iconPath = item.iconPath;
        app.textColor = item.textColor;
        app.type = 3;
        app.bitmap = item instanceof AppItem ? ((AppItem) item).bitmap : null;
        app.container = -102;
        app.folderId = group.id;
        group.items.add(app);
        // Same 4-wide placing as addItemsToFolder: the 3rd item gets cellX 2 and cellY 0.
        app.cellX = (group.items.size() - 1) % 4;
        app.cellY = (group.items.size() - 1) / 4;
        app.id = insertItem(app, group.id);
        // A folder with no view found still holds the item and its row; it is just not rebound.
        Folder folder = folderOf(group);
        if (folder != null) {
            folder.bindItems();
        }
    }

    private Folder folderOf(AppGroup group) {
        for (Map.Entry<ItemInfo, View> entry : itemViews.entrySet()) {
            // Matches the group by identity, not by equals.
            if (entry.getKey() == group) {
                View view = entry.getValue();
                if (view instanceof com.pribetix.hola.launcher.view.CustomizeItemFolderView
                        && ((com.pribetix.hola.launcher.view.CustomizeItemFolderView) view).getFolder() != null) {
                    return ((com.pribetix.hola.launcher.view.CustomizeItemFolderView) view).getFolder();
                }
                return findFolderIcon(view);
            }
        }
        return null;
    }

    /**
     * A view for an item that is not on a page yet.
     */
    public View createItemView(ItemInfo item) {
        return CustomizeItemBaseView.createView(this, item);
    }

    public void removeFromPage(ItemInfo item) {
        itemViews.remove(item);
        boundItems.remove(item);
    }

    /**
     * The item was dropped on a page: it is stored there.
     */
    public void onItemMoved(ItemInfo item, View view, long screenId) {
        // Container -100 and folderId -1 make updateItemPosition store the item on the page with
        // parent -1.
        item.container = -100;
        if (item instanceof AppItem) {
            ((AppItem) item).folderId = -1;
        }
        // Removed and tracked again so that itemViews points at the view it was dropped as.
        removeFromPage(item);
        track(item, view);
        updateItemPosition(item, screenId);
    }

    /**
     * Stores where the item now is.
     */
    public void updateItemPosition(ItemInfo item, long screenId) {
        // Only place, screen, container and parent are written; the item's screen is updated in
        // memory first.
        item.screen = screenId;
        ContentValues values = new ContentValues();
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", screenId);
        values.put("container", item.container);
        // The parent is the folder id when it is 0 or more, else -1; items that are not shortcuts
        // always get -1.
        values.put("parent", item instanceof AppItem && ((AppItem) item).folderId >= 0 ? ((AppItem) item).folderId : -1);
        getContentResolver().update(FavoritesContract.getFavoriteItemUri(this, item.id, false), values, null, null);
    }

    /**
     * Stores an item of a folder at its place in the folder.
     */
    public void storeFolderItem(AppItem item, AppGroup group) {
        item.container = -102;
        item.folderId = group.id;
        // Folder items are stored with screen 0; their place inside the folder is cellX and cellY.
        updateItemPosition(item, 0);
    }

    /**
     * The item was dropped on a folder icon and joins its folder.
     */
    public void moveToFolder(ItemInfo item, FolderIcon icon) {
        removeFromPage(item);
        // The item must be a shortcut (AppItem); the icon takes it before its folder place is
        // stored.
        AppItem app = (AppItem) item;
        icon.onDrop(app);
        storeFolderItem(app, icon.getInfo());
    }


    // ---- App widgets ---------------------------------------------------------------------

    /**
     * Lists the installed app widgets with their previews; the one picked is added.
     */
    public void pickAppWidget() {
        // The provider list is read once, so the adapter and the click use the same indexes.
        final List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(this).getInstalledProviders();
        android.widget.BaseAdapter adapter = new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                return providers.size();
            }

            @Override
            public Object getItem(int position) {
                return providers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row offered by the list is reused; the preview is loaded into the row's image
                // by the preview loader.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.widget_picker_item, parent, false);
                AppWidgetProviderInfo info = providers.get(position);
                ((android.widget.TextView) row.findViewById(R.id.widget_label)).setText(info.loadLabel(getPackageManager()));
                previewLoader.loadPreview(info, (android.widget.ImageView) row.findViewById(R.id.widget_preview));
                return row;
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_widgets)
                .setAdapter(adapter, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        addAppWidget(providers.get(which));
                    }
                })
                .show();
    }

    /**
     * Keeps a free place for the widget on the page shown, then binds it: at once when this app
     * may, else after the system asks the user.
     */
    void addAppWidget(AppWidgetProviderInfo provider) {
        // The page shown is the workspace child at the current page index; a null page leaves no
        // cell, and the toast shows.
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        WidgetSpan span = new WidgetSpan(page, provider);
        // cell[0] and cell[1] become the kept place for a span.x by span.y widget.
        int[] cell = page == null ? null : page.findVacantCell(span.x, span.y);
        if (cell == null) {
            Toast.makeText(this, R.string.no_room_for_widget, Toast.LENGTH_SHORT).show();
            return;
        }
        PendingAddItemInfo pending = new PendingAddItemInfo();
        pending.container = -100;
        pending.screenId = workspace.getScreenIdOf(page);
        pending.cellX = cell[0];
        pending.cellY = cell[1];
        pending.spanX = span.x;
        pending.spanY = span.y;
        pending.provider = provider;
        // A fresh id from this host; it is freed again when the bind or configure answer is not
        // OK.
        pending.appWidgetId = appWidgetHost.allocateAppWidgetId();
        pendingAddInfo = pending;
        // The drop mark stays on the page; applyPendingState clears it when the add is given up.
        page.setDropPending(true);
        // Binds at once when this app is already allowed; otherwise the system's bind screen asks,
        // and its answer reaches onActivityResult under REQUEST_BIND_APPWIDGET.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(pending.appWidgetId, provider.provider)) {
            onAppWidgetBound();
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pending.appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    /**
     * The cells a provider needs on a page, from its minimum size.
     */
    private static class WidgetSpan {
        final int x;
        final int y;

        WidgetSpan(CellLayout page, AppWidgetProviderInfo provider) {
            // Cell size is the page's size over its counts, at least 1 px; with no page every
            // value is 1.
            int cellWidth = page == null ? 1 : Math.max(1, page.getWidth() / page.getCountX());
            int cellHeight = page == null ? 1 : Math.max(1, page.getHeight() / page.getCountY());
            int maxX = page == null ? 1 : page.getCountX();
            int maxY = page == null ? 1 : page.getCountY();
            // Ceiling division clamped to 1..count: minWidth 300 with 270 px cells gives (300 +
            // 269) / 270 = 2 columns, and a minimum of 0 still takes 1.
            x = Math.max(1, Math.min(maxX, (provider.minWidth + cellWidth - 1) / cellWidth));
            y = Math.max(1, Math.min(maxY, (provider.minHeight + cellHeight - 1) / cellHeight));
        }
    }

    private void onAppWidgetBound() {
        // A provider with a configure activity goes there first, with the answer under
        // REQUEST_CREATE_APPWIDGET; otherwise the view is made now and the add is posted.
        if (pendingAddInfo.provider.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(pendingAddInfo.provider.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAddInfo.appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            AppWidgetHostView view = appWidgetHost.createView(this, pendingAddInfo.appWidgetId, pendingAddInfo.provider);
            mainHandler.post(new LauncherAddWidgetRunnable(this, pendingAddInfo.appWidgetId, view, 1));
        }
    }

    /**
     * The bind or configure answer: on OK the widget goes on; otherwise its id is freed and its
     * place given back.
     */
    private void onAppWidgetResult(int requestCode, int resultCode) {
        // Answers that come with no pending add are ignored.
        if (pendingAddInfo == null) {
            return;
        }
        // OK from the bind screen goes on to configuring or creating; OK from the configure screen
        // creates the view.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BIND_APPWIDGET) {
            onAppWidgetBound();
        } else if (resultCode == RESULT_OK) {
            AppWidgetHostView view = appWidgetHost.createView(this, pendingAddInfo.appWidgetId, pendingAddInfo.provider);
            mainHandler.post(new LauncherAddWidgetRunnable(this, pendingAddInfo.appWidgetId, view, 1));
        } else {
            // Any answer that is not OK frees the id, keeps the pending add in pendingState for
            // ClearPendingRunnable, and ends the add.
            new DeleteAppWidgetTask(this, pendingAddInfo.appWidgetId).execute(new Void[0]);
            pendingState = pendingAddInfo;
            pendingAddInfo = null;
            mainHandler.post(new ClearPendingRunnable(this));
        }
    }

    /**
     * Stores the bound widget and drops it at its kept place.
     */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView view,
                              AppWidgetProviderInfo provider) {
        // Needs pendingAddInfo, whose kept cells give the place; a null provider falls back to the
        // pending one.
        PendingAddItemInfo pending = pendingAddInfo;
        if (provider == null) {
            provider = pending.provider;
        }
        AppInfo info = new AppInfo();
        info.type = 4;
        info.appWidgetId = appWidgetId;
        info.container = container;
        info.screen = screenId;
        info.cellX = pending.cellX;
        info.cellY = pending.cellY;
        info.spanX = pending.spanX;
        info.spanY = pending.spanY;
        info.title = provider.loadLabel(getPackageManager());
        ContentValues values = new ContentValues();
        values.put("itemType", 4);
        values.put("appWidgetId", appWidgetId);
        values.put("component", provider.provider.flattenToString());
        values.put("title", String.valueOf(info.title));
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("parent", -1);
        // Stored as a widget row with parent -1, without notifying observers; the id is -1 when no
        // URI comes back.
        Uri row = getContentResolver().insert(FavoritesContract.getFavoritesUriNoNotify(this), values);
        info.id = row == null ? -1 : ContentUris.parseId(row);
        view.setTag(info);
        view.setOnLongClickListener(this);
        widgetInfoMap.put(view, provider);
        // The view is held in pendingWidgetView, and DropPendingRunnable is posted with the kept
        // cells and the page of the screen.
        pendingWidgetView = view;
        mainHandler.post(new DropPendingRunnable(this, info.cellX, info.cellY, workspace.getPageForScreen(screenId)));
    }

    /**
     * The pending widget goes to its cell; widgets that advance start doing so.
     */
    void completeDrop(int x, int y) {
        // Needs a pending view whose tag is an AppInfo; x and y may differ from the kept cells.
        View view = pendingWidgetView;
        AppInfo info = (AppInfo) view.getTag();
        CellLayout page = workspace.getPageForScreen(info.screen);
        if (page != null && page.addViewToCellLayout(view, -1, (int) info.id,
                new CellLayout.LayoutParams(x, y, info.spanX, info.spanY), true, false)) {
            track(info, view);
        }
        // The pending add ends here whether or not the cells took the view.
        pendingWidgetView = null;
        pendingAddInfo = null;
        // Advancing starts at once, now that widgetInfoMap holds the new view.
        scheduleWidgetAdvance(this, 0);
    }

    /**
     * After the delay, shows the page where the widget was added.
     */
    void exitDragModeDelayed(final boolean animate, int delay, final Runnable onComplete) {
        // The screen is read now, not when the post runs; it is -1 when nothing is pending.
        final long screenId = pendingAddInfo == null ? -1 : pendingAddInfo.screenId;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                workspace.setPendingScreen(screenId);
                // A 300 ms snap when animated, else an instant one.
                workspace.snapToPendingScreen(animate ? 300 : 0);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, delay);
    }

    /**
     * Gives back the place kept for a widget that was not added.
     */
    void applyPendingState(Object pending) {
        // Only a PendingAddItemInfo whose screen still has a page is released.
        if (pending instanceof PendingAddItemInfo) {
            CellLayout page = workspace.getPageForScreen(((PendingAddItemInfo) pending).screenId);
            if (page != null) {
                page.setDropPending(false);
            }
        }
    }

    /**
     * Advances the widgets that show a sequence, again and again while the home screen shows.
     */
    static void scheduleWidgetAdvance(Launcher launcher, long delay) {
        // Removing first leaves at most one advance message queued; with no app widgets none is
        // sent.
        launcher.advanceHandler.removeMessages(1);
        if (!launcher.widgetInfoMap.isEmpty()) {
            launcher.advanceHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Lays the app widgets out again, e.g. after the home screen comes back.
     */
    void refreshWidgets() {
        for (View view : widgetInfoMap.keySet()) {
            view.requestLayout();
        }
    }

    // ---- Folders -------------------------------------------------------------------------

    public void openFolder(Folder folder, View source) {
        // A null folder, or one already attached somewhere, is not opened.
        if (folder == null || folder.getParent() != null) {
            return;
        }
        // Another open folder closes first, without animation.
        if (openFolderView instanceof Folder && openFolderView.getParent() != null) {
            closeFolder((Folder) openFolderView, false);
        }
        if (callbacks != null) {
            callbacks.onClickFolder(source);
        }
        // The folder starts transparent and is added centered in folderContainer before
        // animateOpen runs.
        folder.setAlpha(0f);
        folderContainer.addView(folder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        openFolderView = folder;
        FolderIcon icon = folder.getFolderIcon();
        if (icon != null) {
            // The icon hides while its folder is open, and its cell layout keeps a leave-behind
            // for it.
            icon.setVisibility(View.INVISIBLE);
            CellLayout layout = cellLayoutOf(icon);
            if (layout != null) {
                layout.setFolderLeaveBehind(icon);
            }
        }
        folder.animateOpen();
    }

    public void closeFolder(Folder folder, boolean animate) {
        // The listener gets the icon and its cell layout, and is added before the close animator
        // starts, so it sees the end.
        Animator close = folder.animateClosed(animate);
        FolderIcon icon = folder.getFolderIcon();
        if (icon != null) {
            close.addListener(new FolderAnimEndListener(this, cellLayoutOf(icon), icon));
        }
        close.start();
    }

    private static CellLayout cellLayoutOf(View view) {
        // Nearest CellLayout ancestor, or null when there is none.
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof CellLayout) {
                return (CellLayout) p;
            }
        }
        return null;
    }

    // ---- Search bar ----------------------------------------------------------------------

    void setSearchBarVisible(boolean visible, Runnable endAction) {
        setSearchBarVisible(visible, 0, endAction);
    }

    /**
     * Fades the search bar in or out over the given time, then runs the end action.
     */
    void setSearchBarVisible(boolean visible, int duration, final Runnable endAction) {
        // Made visible first so that a fade-in from GONE shows; a fade-out leaves the bar visible
        // at alpha 0.
        searchBar.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(searchBar, "alpha", visible ? 1f : 0f);
        // With a duration of 0 the fade still ends through the animator, so the end action runs
        // then too.
        fade.setDuration(duration);
        if (endAction != null) {
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        fade.start();
    }

    // ---- Overlay -------------------------------------------------------------------------

    /**
     * A swipe to the right on the first page drags the overlay in; past a quarter it opens.
     */
    private class OverlayDrag implements OverlayListener {
        @Override
        public boolean isEnabled() {
            // Overlay drags need an overlay from the callbacks and the workspace state.
            return overlayController != null && state == LauncherState.WORKSPACE;
        }

        @Override
        public void onStart() {
            overlayController.show();
        }

        @Override
        public void onScroll(float progress) {
            // A progress of 0.25 becomes 25.
            overlayController.onProgress((int) (progress * 100), false);
        }

        @Override
        public void onEnd(boolean fling) {
            // Finishes showing, then resets, whether or not it was a fling.
            overlayController.finishShow();
            overlayController.reset();
        }
    }

    // ---- App list ------------------------------------------------------------------------

    /** Refreshed once the app list has closed: the workspace, laid out and drawn again. */
    Workspace stateManager;
    private com.pribetix.hola.launcher.view.AppsCustomizeTabHost appsCustomizeTabHost;
    private com.pribetix.hola.launcher.view.AppsCustomizePagedView appsCustomizeContent;
    /** The panel the app list grows from, out of the all-apps button, and shrinks back into. */
    private View appsRevealView;
    private View allAppsButton;

    private void setupAppsCustomize() {
        appsCustomizeTabHost = (com.pribetix.hola.launcher.view.AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsCustomizeContent = (com.pribetix.hola.launcher.view.AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        appsRevealView = findViewById(R.id.apps_customize_reveal);
        allAppsButton = findViewById(R.id.all_apps_button);
        allAppsButton.setOnClickListener(new AllAppsButtonClickListener(this));
        findViewById(R.id.apps_home_button).setOnClickListener(new AppsHomeButtonClickListener(this));
        stateManager = workspace;
    }

    /**
     * The all-apps button: opens the app list, or closes it when it shows.
     */
    void onAllAppsButtonClick(View v) {
        // The runnable's argument is 0 from the workspace state and 1 otherwise.
        mainHandler.post(new ToggleWorkspaceRunnable(this, state == LauncherState.WORKSPACE ? 0 : 1));
    }

    /**
     * The home button of the app list: back to the workspace.
     */
    void onAppsHomeButtonClick(View v) {
        // A 300 ms animated return.
        showWorkspace(true, 300, null);
    }

    /**
     * Shows the workspace, or with visible false the app list over it, taking the given ms (0: at
     * once); then runs the end action. The list is built anew from the installed apps each time it
     * opens. The screen keeps its orientation meanwhile.
     */
    void showWorkspace(boolean visible, int duration, final Runnable endAction) {
        // Already in the wanted state: the end action runs at once and nothing animates.
        if (visible == (state == LauncherState.WORKSPACE)) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        // A running transition is cancelled before the new one is built.
        if (currentAnimatorSet != null) {
            currentAnimatorSet.cancel();
        }
        // The orientation stays locked until the set ends and UnlockOrientationRunnable is posted.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // A duration of 0 means not animated: no hardware layers, and the listeners are told so.
        boolean animated = duration > 0;
        AnimatorSet set = new AnimatorSet();
        currentAnimatorSet = set;
        int[] button = new int[2];
        int[] root = new int[2];
        allAppsButton.getLocationInWindow(button);
        contentView.getLocationInWindow(root);
        // The reveal scales around the centre of the all-apps button in drag-layer coordinates: a
        // button at window x 500 and width 120, with the layer at x 0, gives pivot x 560.
        appsRevealView.setPivotX(button[0] - root[0] + allAppsButton.getWidth() / 2f);
        appsRevealView.setPivotY(button[1] - root[1] + allAppsButton.getHeight() / 2f);
        appsRevealView.setVisibility(View.VISIBLE);
        View page;
        if (!visible) {
            // Opening: a new one-cell page holding the A-Z view replaces every page of the list,
            // each old page cleared first.
            state = LauncherState.APPS_CUSTOMIZE;
            // One page: the A-Z list filling the page's only cell.
            com.pribetix.hola.launcher.view.AppsCustomizeCellLayout cells =
                    new com.pribetix.hola.launcher.view.AppsCustomizeCellLayout(this);
            cells.setGridSize(1, 1);
            cells.addViewToCellLayout(new com.pribetix.hola.launcher.view.azmode.SortAppsCustomizeView(this),
                    -1, 0, new CellLayout.LayoutParams(0, 0, 1, 1), true, false);
            page = cells;
            page.setBackgroundResource(R.color.apps_background);
            for (int i = 0; i < appsCustomizeContent.getChildCount(); i++) {
                ((com.pribetix.hola.launcher.view.Page) appsCustomizeContent.getChildAt(i)).clear();
            }
            appsCustomizeContent.removeAllViews();
            appsCustomizeContent.addView(page);
            // The search bar is hidden through a post, not at once.
            mainHandler.post(new SearchBarVisibilityRunnable(this, false, null));
            // The reveal fades in and grows from 10% to full size while the page fades to 1 and
            // the workspace to 0, all together.
            set.playTogether(ObjectAnimator.ofPropertyValuesHolder(appsRevealView,
                            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                            PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f)),
                    ObjectAnimator.ofFloat(page, "alpha", 1f),
                    ObjectAnimator.ofFloat(workspace, "alpha", 0f));
            set.addListener(new VisibilityAnimListener(this, false, allAppsButton));
            set.addListener(new AnimEndTransitionListener(this, workspace, animated, appsCustomizeTabHost,
                    appsRevealView, page, appsCustomizeContent));
        } else {
            // Closing: the list's current page fades out and slides down an eighth of its height
            // (200 px for 1600) while the reveal shrinks and the workspace fades back in.
            state = LauncherState.WORKSPACE;
            page = appsCustomizeContent.getChildAt(appsCustomizeContent.getCurrentPage());
            set.playTogether(ObjectAnimator.ofPropertyValuesHolder(appsRevealView,
                            PropertyValuesHolder.ofFloat("alpha", 0f),
                            PropertyValuesHolder.ofFloat("scaleX", 0.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.1f)),
                    ObjectAnimator.ofPropertyValuesHolder(page,
                            PropertyValuesHolder.ofFloat("alpha", 0f),
                            PropertyValuesHolder.ofFloat("translationY", page.getHeight() / 8f)),
                    ObjectAnimator.ofFloat(workspace, "alpha", 1f));
            set.addListener(new HideViewAnimListener(this, appsRevealView, false, allAppsButton));
            // The end action is handed to the search-bar runnable that the transition end listener
            // gets, so the listener below skips it when returning to the workspace.
            set.addListener(new TransitionEndListener(this, appsCustomizeTabHost, animated, workspace,
                    new SearchBarVisibilityRunnable(this, true, endAction), page, page, appsCustomizeContent));
        }
        animLayerView = appsRevealView;
        // Hardware layers only when animated and supported; setViewVisibleState sets the layer
        // type back to none at the end.
        if (animated && com.pribetix.hola.launcher.utils.HardwareLayerUtils.isHardwareLayerSupported()) {
            appsRevealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        set.addListener(new LauncherAnimLayerResetListener(this));
        final boolean toWorkspace = visible;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mainHandler.post(new UnlockOrientationRunnable(Launcher.this));
                // This listener runs the end action only when the list was opening.
                if (!toWorkspace && endAction != null) {
                    endAction.run();
                }
            }
        });
        set.setDuration(duration);
        appsCustomizeContent.setPageBackgroundsVisible(false);
        ArrayList<View> layerViews = new ArrayList<View>();
        layerViews.add(appsRevealView);
        layerViews.add(page);
        // The set starts from a post on the drag layer, so it begins after the current message,
        // with the views just added; opening and closing use different start runnables.
        if (!visible) {
            contentView.post(new StartTransitionRunnable(this, set, workspace, animated, appsCustomizeTabHost,
                    page, 0f, layerViews));
        } else {
            contentView.post(new StartFadeRunnable(this, set, appsCustomizeTabHost, animated, workspace, layerViews));
        }
    }

    /**
     * The start of a transition for one of its two views: both show while it runs, in a hardware
     * layer when it is animated.
     */
    static void applyLayerVisibility(Launcher launcher, View v, boolean animated, boolean toWorkspace) {
        v.setVisibility(View.VISIBLE);
        if (animated && com.pribetix.hola.launcher.utils.HardwareLayerUtils.isHardwareLayerSupported()) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * The end of a transition for one of its two views: the workspace shows when it was the aim,
     * else the app list; the view's layer goes.
     */
    void setViewVisibleState(View v, boolean animated, boolean toWorkspace) {
        // With toWorkspace true the workspace shows and the list goes GONE; with false the list
        // shows and the workspace goes INVISIBLE, keeping its layout. The layer is reset either
        // way.
        if ((v == workspace) == toWorkspace) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(v == workspace ? View.INVISIBLE : View.GONE);
        }
        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Puts the home screen's search at rest while the app list shows: the typed search closes and
     * the search bar fades out.
     */
    void resetLayout() {
        // The typed search field hides at once, and the bar fades with a duration of 0.
        searchView.setVisibility(View.GONE);
        setSearchBarVisible(false, null);
    }

    // ---- Lifecycle -----------------------------------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();
        // The widget host takes updates only between onStart and onStop.
        appWidgetHost.startListening();
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (callbacks != null) {
            callbacks.onPreResume();
        }
        super.onResume();
        advanceHandler.sendEmptyMessage(3);
        // The first advance comes 20 s after resuming.
        scheduleWidgetAdvance(this, 20000L);
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No advancing while paused; onResume schedules it again.
        advanceHandler.removeMessages(1);
        if (callbacks != null) {
            callbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
        if (callbacks != null) {
            callbacks.onStop();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (callbacks != null) {
            callbacks.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to reopen the list.
        outState.putInt("launcher.state", state.ordinal());
        if (callbacks != null) {
            callbacks.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind and configure request codes reach onAppWidgetResult; every result then
        // goes on to the callbacks too.
        if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            onAppWidgetResult(requestCode, resultCode);
        }
        if (callbacks != null) {
            callbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(callbackReceiver);
        unregisterReceiver(refreshReceiver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        // shutdownNow interrupts a running load and drops the queued ones.
        loader.shutdownNow();
        if (callbacks != null) {
            callbacks.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (callbacks != null) {
            callbacks.onNewIntent(intent);
        }
        // CONTENT or EMPTY marks the change-icon screen's answer.
        if (intent.hasExtra("CONTENT") || intent.hasExtra("EMPTY")) {
            applyChangedIcon(intent.getStringExtra("CONTENT"), intent.getStringExtra("TITLE"));
        }
        // A home press tells the callbacks, closes an open folder with animation and returns to
        // the workspace.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (callbacks != null) {
                callbacks.onHomeIntent();
            }
            if (openFolderView instanceof Folder && openFolderView.getParent() != null) {
                closeFolder((Folder) openFolderView, true);
            }
            // Back from another app the list is gone at once; on the home screen it closes.
            showWorkspace(true, hasWindowFocus() ? 300 : 0, null);
        }
    }

    /**
     * The change-icon screen's answer: the item the menu was opened for now starts the app named
     * "package/class" and shows its icon and the title; with no app (EMPTY) nothing changes.
     */
    private void applyChangedIcon(String content, String title) {
        // The remembered item is used once; a second answer finds none and changes nothing.
        ItemInfo item = changeIconItem;
        changeIconItem = null;
        View view = item == null ? null : itemViews.get(item);
        // EMPTY sends no CONTENT; an item that is not a shortcut, or has no view in itemViews,
        // also ends here.
        if (content == null || !(item instanceof AppItem) || view == null) {
            return;
        }
        AppItem app = (AppItem) item;
        // The new component becomes a launcher intent, with no stored URI.
        app.intent = shortcutIntent(null, content);
        app.title = title;
        app.iconPath = null;
        app.bitmap = LauncherModel.getInstance().getIconCache().getIcon(app.intent);
        ContentValues values = new ContentValues();
        values.put("component", content);
        values.put("title", title);
        // Intent and icon columns are nulled so that readItem rebuilds the intent from the
        // component and takes the icon from the icon cache on the next load.
        values.putNull("icon");
        values.putNull("intent");
        getContentResolver().update(FavoritesContract.getFavoriteItemUri(this, app.id, false), values, null, null);
        // The old view is swapped, in the same cells, for one made from the changed item; outside
        // a CellLayout only the row and the item change.
        CellLayout layout = cellLayoutOf(view);
        if (layout != null) {
            layout.removeItemView(view);
            removeFromPage(app);
            View changed = CustomizeItemBaseView.createView(this, app);
            layout.addViewToCellLayout(changed, -1, (int) app.id,
                    new CellLayout.LayoutParams(app.cellX, app.cellY, app.spanX, app.spanY), true, false);
            track(app, changed);
        }
    }

    @Override
    public void onBackPressed() {
        // The callbacks get the first say; then an open list closes, or else an open folder
        // closes; otherwise nothing happens.
        if (callbacks != null && callbacks.handleBackPressed()) {
            return;
        }
        if (state == LauncherState.APPS_CUSTOMIZE) {
            showWorkspace(true, 300, null);
            return;
        }
        if (openFolderView instanceof Folder && openFolderView.getParent() != null) {
            closeFolder((Folder) openFolderView, true);
        }
    }
}
