package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.utils.Alarm;
import com.pribetix.hola.launcher.view.BubbleTextView;
import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.CustomizeItemFolderView;
import com.pribetix.hola.launcher.view.DragController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An open folder: its editable name, its apps on a grid of four columns, and the buttons that add
 * apps to it or take them out. state is 0 closed, 1 animating, 2 open.
 */
public class Folder extends LinearLayout implements View.OnClickListener {
    private static final int COLUMNS = 4;

    public int state;
    public CellLayout content;
    int[] emptyCell = new int[2];
    int[] targetCell = new int[2];
    public FolderAutoScroller autoScroller;
    private ScrollView scrollView;
    private final Alarm reorderAlarm = new Alarm();
    private final Alarm closeAlarm = new Alarm();
    private AppItem dragItem;
    private Launcher launcher;
    private DragController dragController;
    private CustomizeItemFolderView folderView;
    private FolderIcon folderIcon;
    private FolderEditText nameEdit;
    private AppGroup info;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder create(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (CellLayout) findViewById(R.id.folder_content);
        nameEdit = (FolderEditText) findViewById(R.id.folder_name);
        nameEdit.setFolder(this);
        findViewById(R.id.folder_add).setOnClickListener(this);
        findViewById(R.id.folder_remove).setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.folder_scroll);
        autoScroller = new FolderAutoScroller(scrollView);
        reorderAlarm.setOnAlarmListener(new FolderReorderAlarmListener(this));
        closeAlarm.setOnAlarmListener(new FolderExitAlarmListener(this));
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setmCustomizeItemFolderView(CustomizeItemFolderView folderView) {
        this.folderView = folderView;
    }

    void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    public FolderIcon getFolderIcon() {
        return folderIcon;
    }

    public AppGroup getInfo() {
        return info;
    }

    public void bindAppGroup(AppGroup group) {
        info = group;
        nameEdit.setText(group.title);
        bindItems();
    }

    /**
     * Lays the group's apps out again, in their order.
     */
    public void bindItems() {
        content.getShortcutsAndWidgets().removeAllViews();
        // Rows are the item count divided by 4, rounded up, and never below 1. For example, 9 apps
        // give 3 rows and 0 apps give 1.
        content.setGridSize(COLUMNS, Math.max(1, (info.items.size() + COLUMNS - 1) / COLUMNS));
        for (int i = 0; i < info.items.size(); i++) {
            AppItem item = info.items.get(i);
            // An item's place in info.items decides its cell, which is overwritten on every bind.
            // For example, index 5 gives cell (1, 1).
            item.cellX = i % COLUMNS;
            item.cellY = i / COLUMNS;
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.folder_app_icon, content, false);
            view.applyItemInfo(item, LauncherModel.getInstance().getIconCache(), true, false);
            view.setOnClickListener(launcher);
            view.setOnLongClickListener(launcher);
            content.addViewToCellLayout(view, -1, i, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true, false);
        }
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    private View itemView(AppItem item) {
        for (int i = 0; i < content.getShortcutsAndWidgets().getChildCount(); i++) {
            View child = content.getShortcutsAndWidgets().getChildAt(i);
            // Matches the very item object, not an equal one. Returns null when no view's tag is
            // this item.
            if (child.getTag() == item) {
                return child;
            }
        }
        return null;
    }

    /**
     * Shows the item's icon again once it has arrived in the folder.
     */
    public void showItem(AppItem item) {
        View view = itemView(item);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * An item of this folder is picked up; its cell is the empty one.
     */
    public void beginInternalDrag(AppItem item) {
        dragItem = item;
        emptyCell[0] = item.cellX;
        emptyCell[1] = item.cellY;
    }

    /**
     * An item dragged from outside arrives: the folder opens with a place for it at the end.
     */
    public void beginExternalDrag(AppItem item) {
        launcher.openFolder(this, folderIcon != null ? folderIcon : folderView);
        item.container = -102;
        item.folderId = info.id;
        // Added last, so it takes the cell after the folder's other apps.
        info.items.add(item);
        bindItems();
        // The item was just added and bound, so its view is found. It stays hidden while it is
        // dragged.
        View view = itemView(item);
        view.setVisibility(INVISIBLE);
        content.markCells((CellLayout.LayoutParams) view.getLayoutParams(), false);
        // The new item's cell becomes the empty one that reorderItems moves from.
        beginInternalDrag(item);
        launcher.getDragController().onFolderOpened(this, view);
    }

    /**
     * The dragged item is over the folder's apps at (x, y) of the grid; after a short rest there,
     * the apps make room for it.
     */
    public void onDragOver(int x, int y) {
        // Staying over the folder cancels a close that onDragExit started.
        closeAlarm.cancelAlarm();
        int[] cell = content.pointToCell(x, y, 1, 1);
        // The alarm restarts only when the cell under the drag changes, so moves inside one cell
        // don't delay the reorder.
        if (cell[0] != targetCell[0] || cell[1] != targetCell[1]) {
            targetCell = cell;
            reorderAlarm.setAlarm(250);
        }
    }

    /**
     * The dragged item left the folder; after a moment the folder closes.
     */
    public void onDragExit() {
        reorderAlarm.cancelAlarm();
        // A close already pending is not restarted, so the 400 ms count from the first exit.
        if (!closeAlarm.alarmPending()) {
            closeAlarm.setAlarm(400);
        }
    }

    /**
     * Moves the dragged item from the empty cell to the target cell; the apps between shift by one.
     */
    void reorderItems(int[] empty, int[] target) {
        if (dragItem == null) {
            return;
        }
        ArrayList<AppItem> ordered = new ArrayList<AppItem>(info.items);
        // Items are put in cell order first, so a list index matches a grid position.
        Collections.sort(ordered, new CellOrderComparator(this, COLUMNS));
        ordered.remove(dragItem);
        // The target index is row * 4 + column, for example (2, 1) gives 6. It is clamped to the
        // list end, so a drop past the last app puts the item last.
        int index = Math.min(ordered.size(), target[1] * COLUMNS + target[0]);
        ordered.add(index, dragItem);
        info.items.clear();
        info.items.addAll(ordered);
        bindItems();
        // bindItems made new views, so the dragged item's view is found again and handed to the
        // drag controller.
        View view = itemView(dragItem);
        view.setVisibility(INVISIBLE);
        content.markCells((CellLayout.LayoutParams) view.getLayoutParams(), false);
        launcher.getDragController().setDragView(view);
        // The item's new cell becomes the empty cell for the next reorder.
        emptyCell[0] = dragItem.cellX;
        emptyCell[1] = dragItem.cellY;
    }

    /**
     * The item is let go inside the folder: it stays where its place is, and the places are kept.
     */
    public void completeDrop() {
        reorderAlarm.cancelAlarm();
        closeAlarm.cancelAlarm();
        if (dragItem != null) {
            showItem(dragItem);
            dragItem = null;
            // Every item is stored, because a reorder can shift the cells of all of them.
            for (AppItem item : info.items) {
                launcher.storeFolderItem(item, info);
            }
        }
    }

    /**
     * The dragged item stayed out of the folder: the folder closes and the item goes on to the
     * pages.
     */
    void completeDragExit() {
        reorderAlarm.cancelAlarm();
        close(true);
        launcher.getDragController().onFolderExited(this);
        dragItem = null;
    }

    /**
     * Takes the app out; the others close up, and their places are kept.
     */
    public void removeItem(AppItem item) {
        info.items.remove(item);
        bindItems();
        // Closing up changes the cells of the items after the removed one, so all the rest are
        // stored.
        for (AppItem other : info.items) {
            launcher.storeFolderItem(other, info);
        }
    }

    /**
     * The apps of this folder as "package#class", the form the add/remove screen and its broadcasts
     * use.
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (AppItem item : info.items) {
            // Items without an intent or a component are skipped, so the list can be shorter than
            // the folder.
            ComponentName name = item.getIntent() == null ? null : item.getIntent().getComponent();
            if (name != null) {
                names.add(name.getPackageName() + "#" + name.getClassName());
            }
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), AddItemIntoFolderActivity.class);
        intent.putStringArrayListExtra("currentItems", getItemNames());
        // true for the add button, false for the other button wired here, remove.
        intent.putExtra("addOrRemoveFlag", v.getId() == R.id.folder_add);
        getContext().startActivity(intent);
    }

    public void close(boolean animate) {
        launcher.closeFolder(this, animate);
    }

    public void animateOpen() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        content.setLayerType(LAYER_TYPE_HARDWARE, null);
        ObjectAnimator open = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f));
        open.setDuration(200);
        open.addListener(new FolderOpenListener(this, new FolderLayerResetter(this)));
        open.start();
    }

    /**
     * The closing animation, started; the launcher adds what happens after it.
     */
    public Animator animateClosed(boolean animate) {
        ObjectAnimator close = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f));
        // With animate false the duration is 0; once started, the close listener runs its end
        // steps at once.
        close.setDuration(animate ? 200 : 0);
        close.addListener(new FolderCloseListener(this));
        return close;
    }

    void onOpenComplete() {
        post(new FolderContentLayerResetter(this));
    }

    /**
     * Keeps a changed name, then leaves the screen.
     */
    void onCloseComplete() {
        String name = nameEdit.getText().toString();
        // String.valueOf turns a null title into "null", so any other name counts as changed.
        if (!name.equals(String.valueOf(info.title))) {
            info.title = name;
            launcher.updateItemTitle(info);
            if (folderView != null) {
                TextView title = (TextView) folderView.findViewById(R.id.TII_custom_item_name);
                if (title != null) {
                    title.setText(name);
                }
            }
            if (folderIcon != null) {
                folderIcon.setTitle(name);
            }
        }
        // A folder with no icon, opened from folderView, is taken off the launcher's folder
        // container once closed.
        if (folderIcon == null && getParent() != null) {
            launcher.folderContainer.removeView(this);
        }
    }

    void sendCustomAccessibilityEvent(int type, String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Nothing is sent while accessibility is off.
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            onInitializeAccessibilityEvent(event);
            // The text is added after the event is initialised from this view.
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }
}
