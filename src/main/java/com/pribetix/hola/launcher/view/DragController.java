/*
 * Moves one home-screen item at a time under the finger; startDrag fills the drag fields, endDrag
 * clears them and isDragging reads the held view. Touch events move a floating picture and go to
 * onMove, which hands them to an open folder or else to trackPage; trackPage picks the current
 * page, the cell under the picture, a folder icon there and the page's reorder plan. Two alarms
 * time the page turn and the folder wait, and the folder reports back through onFolderOpened,
 * setDragView and onFolderExited. onDrop ends with a move, a folder add, a return to the source or
 * the item's menu.
 */
package com.pribetix.hola.launcher.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.utils.Alarm;
import com.pribetix.hola.launcher.utils.DrawingCacheFactory;
import com.pribetix.hola.launcher.view.folder.Folder;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

/**
 * Owns the dragging of home-screen items. A long press picks an item up; its picture follows the
 * finger over the pages (turning the page at an edge), over folder icons and inside an open folder.
 * Over taken cells the other items make room; on an app, a folder takes it in. Let go where it was
 * picked up, the item's menu opens instead.
 */
public class DragController implements OnAlarmListener {
    /**
     * The item must rest at an edge this many milliseconds before the first turn; later turns wait
     * twice as long.
     */
    private static final int PAGE_TURN_DELAY = 500;
    /**
     * Milliseconds the item must rest over a folder icon before the icon's add handler is called.
     */
    private static final int FOLDER_OPEN_DELAY = 800;

    private final Launcher launcher;
    private final DragLayer dragLayer;
    private final Alarm pageAlarm = new Alarm();
    private final Alarm folderAlarm = new Alarm();
    /**
     * Pixels the finger must travel along one axis from the down point before the drag counts as a
     * move rather than a tap.
     */
    private final int touchSlop;
    private final int[] tmp = new int[2];
    private View view;
    private ItemInfo info;
    private CellLayout source;
    private Folder sourceFolder;
    private ImageView picture;
    /**
     * Finger position minus the picked view's top-left, so the picture keeps the grab point under
     * the finger.
     */
    private float offsetX;
    private float offsetY;
    private float downX;
    private float downY;
    /**
     * Set once past touch slop and not cleared until the next startDrag; a drop without it opens
     * the item's menu.
     */
    private boolean moved;
    /**
     * -1 at the left edge, 1 at the right, 0 elsewhere; added to the current page index when the
     * page alarm fires.
     */
    private int pageTurn;
    private CellLayout target;
    /**
     * Column and row under the picture's centre on the target page; null until trackPage first
     * runs.
     */
    private int[] targetCell;
    private FolderIcon hoverFolder;
    /** The item's view in the folder it was dragged out of. */
    private View folderItemView;

    public DragController(Launcher launcher, DragLayer dragLayer) {
        this.launcher = launcher;
        this.dragLayer = dragLayer;
        touchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
        // Only the page alarm reports here; the folder alarm's listener is the hovered icon's add
        // handler.
        pageAlarm.setOnAlarmListener(this);
    }

    public boolean isDragging() {
        return view != null;
    }

    public ItemInfo getDragInfo() {
        return info;
    }

    /**
     * Picks the view up where the finger is. Only items of a page or of a folder can move; false
     * for others.
     */
    public boolean startDrag(View v) {
        CellLayout layout = parentLayout(v);
        // Item views sit in a ShortcutAndWidgetContainer inside a CellLayout, so a view elsewhere,
        // or one without an ItemInfo tag, cannot be picked up.
        if (!(v.getTag() instanceof ItemInfo) || layout == null) {
            return false;
        }
        Folder folder = parentFolder(v);
        // Outside a folder, the layout must be a direct page of the workspace.
        if (folder == null && launcher.workspace.indexOfChild(layout) < 0) {
            return false;
        }
        view = v;
        info = (ItemInfo) v.getTag();
        source = layout;
        sourceFolder = folder;
        moved = false;
        // Slop and the tap test are measured from this point, the drag layer's last touch.
        downX = dragLayer.getLastTouchX();
        downY = dragLayer.getLastTouchY();
        Bitmap bitmap = DrawingCacheFactory.getInstance(launcher).createBitmap(v);
        picture = new ImageView(launcher);
        picture.setImageBitmap(bitmap);
        Rect r = rectInDragLayer(v);
        offsetX = downX - r.left;
        offsetY = downY - r.top;
        dragLayer.addView(picture, new FrameLayout.LayoutParams(r.width(), r.height()));
        place(downX, downY);
        v.setVisibility(View.INVISIBLE);
        // The item's own cells are freed so reorder planning and the drop can reuse them;
        // returnToSource marks them again if the drag is undone.
        layout.markCells((CellLayout.LayoutParams) v.getLayoutParams(), false);
        if (folder != null) {
            folder.beginInternalDrag((AppItem) info);
        }
        return true;
    }

    private void place(float x, float y) {
        picture.setTranslationX(x - offsetX);
        picture.setTranslationY(y - offsetY);
    }

    /**
     * Touches while an item is dragged, in the drag layer's coordinates.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Slop is tested per axis: with a slop of 24, a move to (downX + 20, downY + 30)
                // counts as moved because 30 > 24.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                place(x, y);
                onMove(x, y, ev);
                break;
            case MotionEvent.ACTION_UP:
                place(x, y);
                onDrop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the item back as if it never moved.
                returnToSource();
                endDrag();
                break;
            default:
                break;
        }
        // Every event is consumed while a drag runs.
        return true;
    }

    private void onMove(float x, float y, MotionEvent ev) {
        Folder folder = openFolder();
        if (folder != null) {
            Rect r = rectInDragLayer(folder);
            // Inside the folder's bounds the folder tracks the item; outside, the folder gets
            // onDragExit, and pages are not tracked while the folder stays open.
            if (r.contains((int) x, (int) y)) {
                Rect content = rectInDragLayer(folder.content);
                folder.onDragOver((int) x - content.left, (int) y - content.top);
                // The copy is moved into the scroll view's coordinates for the auto scroller and
                // then recycled, leaving the original event unchanged.
                MotionEvent local = MotionEvent.obtain(ev);
                Rect scroll = rectInDragLayer(folder.getScrollView());
                local.setLocation(x - scroll.left, y - scroll.top);
                folder.autoScroller.onTouch(folder.getScrollView(), local);
                local.recycle();
            } else {
                folder.onDragExit();
            }
            return;
        }
        trackPage(x, y);
    }

    /**
     * Follows the item over the pages: the page turns at an edge, folders under it get ready to
     * take it, and items under it make room.
     */
    private void trackPage(float x, float y) {
        // Each edge zone is a twelfth of the width: at a width of 1080, x below 90 turns left and
        // x above 990 turns right.
        int edge = dragLayer.getWidth() / 12;
        int turn = x < edge ? -1 : x > dragLayer.getWidth() - edge ? 1 : 0;
        // The alarm is armed only when the zone changes, so moving inside an edge zone does not
        // restart the wait.
        if (turn != pageTurn) {
            pageTurn = turn;
            if (turn == 0) {
                pageAlarm.cancelAlarm();
            } else {
                pageAlarm.setAlarm(PAGE_TURN_DELAY);
            }
        }
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        // Leaving a page undoes its pending reorder so its items settle back.
        if (page != target && target != null) {
            target.revertReorder();
        }
        target = page;
        if (page == null) {
            return;
        }
        Rect r = rectInDragLayer(page.getShortcutsAndWidgets());
        // The picture's top-left in the page's item coordinates plus half its size gives its
        // centre; pointToCell then subtracts half the span. With cells 200 wide, a one-cell item
        // centred at x 450 gives round(2.25 - 0.5) = 2.
        targetCell = page.pointToCell((int) (x - offsetX) - r.left + picture.getLayoutParams().width / 2,
                (int) (y - offsetY) - r.top + picture.getLayoutParams().height / 2, info.spanX, info.spanY);
        View under = page.getChildAt(targetCell[0], targetCell[1]);
        // Only apps can go into a folder, and the dragged view itself never counts as one.
        FolderIcon icon = under == null || under == view || !(info instanceof AppItem) ? null : folderIconOf(under);
        if (icon != hoverFolder) {
            setHoverFolder(icon, page);
        }
        // Over a folder nothing makes room, over another item the page plans a reorder, and over
        // empty space or the item's own view any plan is dropped.
        if (icon != null) {
            page.revertReorder();
        } else if (under != null && under != view) {
            page.planReorder(view, targetCell[0], targetCell[1], info.spanX, info.spanY);
        } else {
            page.revertReorder();
        }
    }

    private void setHoverFolder(FolderIcon icon, CellLayout page) {
        if (hoverFolder != null) {
            hoverFolder.onDragExit();
            folderAlarm.cancelAlarm();
        }
        hoverFolder = icon;
        if (icon != null) {
            icon.onDragEnter(info, page);
            // Each hovered icon's handler replaces the folder alarm's listener, so every hover
            // arms its own wait.
            folderAlarm.setOnAlarmListener(icon.getAddHandler());
            folderAlarm.setAlarm(FOLDER_OPEN_DELAY);
        }
    }

    /**
     * The page turns while the item rests at an edge.
     */
    @Override
    public void onAlarm(Alarm alarm) {
        // pageTurn is checked again because the finger may have left the edge, or the drag may
        // have ended, before the alarm fired.
        if (pageTurn != 0 && isDragging()) {
            if (target != null) {
                target.revertReorder();
            }
            // The old page's plan is reverted first because trackPage will aim at the new page;
            // the snap takes 300 ms, and rearming for 1000 ms keeps turning pages while the item
            // stays at the edge.
            launcher.workspace.snapToPage(launcher.workspace.getCurrentPage() + pageTurn, 300);
            pageAlarm.setAlarm(PAGE_TURN_DELAY * 2);
        }
    }

    /**
     * A folder icon's wait is over: its folder opens and the item goes on moving inside it.
     */
    public void onFolderOpened(Folder folder, View itemView) {
        folderAlarm.cancelAlarm();
        if (hoverFolder != null) {
            hoverFolder.onDragExit();
            hoverFolder = null;
        }
        // The item leaves its page and any earlier folder, and the launcher drops it from the
        // page; from here its source is the folder's grid.
        if (source != null) {
            source.removeItemView(view);
        }
        if (sourceFolder != null && sourceFolder != folder) {
            sourceFolder.removeItem((AppItem) info);
        }
        launcher.removeFromPage(info);
        view = itemView;
        source = folder.content;
        sourceFolder = folder;
    }

    /**
     * The folder made a new view for the item it holds while it is dragged.
     */
    public void setDragView(View itemView) {
        view = itemView;
    }

    /**
     * The item left its open folder, which closed: it goes on moving over the pages.
     */
    public void onFolderExited(Folder folder) {
        // The folder's view is kept so returnToSource can show it again; the new view is the one
        // that gets placed on a page. With source null, no page cells are freed or marked for it.
        folderItemView = view;
        view = launcher.createItemView(info);
        source = null;
    }

    private void onDrop(float x, float y) {
        Folder folder = openFolder();
        // A last trackPage at the release point makes target, targetCell and hoverFolder match
        // where the finger lifted.
        if (folder == null && moved) {
            trackPage(x, y);
        }
        pageAlarm.cancelAlarm();
        folderAlarm.cancelAlarm();
        if (!moved) {
            returnToSource();
            // The view is saved because endDrag clears it before the menu opens.
            View item = view;
            endDrag();
            launcher.showItemMenu(item);
            return;
        }
        // A drop inside the folder the item is moving in is finished by that folder.
        if (folder != null && sourceFolder == folder) {
            folder.completeDrop();
            endDrag();
            return;
        }
        if (hoverFolder != null) {
            FolderIcon icon = hoverFolder;
            hoverFolder.onDragExit();
            hoverFolder = null;
            if (source != null) {
                source.removeItemView(view);
            }
            if (sourceFolder != null) {
                sourceFolder.removeItem((AppItem) info);
            }
            launcher.moveToFolder(info, icon);
            endDrag();
            return;
        }
        CellLayout page = target;
        // The drop fits when the cell is empty, holds the dragged view, or the page can make room;
        // planReorder returns its cached result when the cell is unchanged.
        boolean fits = page != null && targetCell != null
                && (page.getChildAt(targetCell[0], targetCell[1]) == null
                || page.getChildAt(targetCell[0], targetCell[1]) == view
                || page.planReorder(view, targetCell[0], targetCell[1], info.spanX, info.spanY));
        if (!fits) {
            returnToSource();
            endDrag();
            return;
        }
        // Items the plan moved get their new cells written to their ItemInfo and stored under the
        // page's screen id before the dropped item is added.
        for (View other : page.commitReorder()) {
            ItemInfo moved = (ItemInfo) other.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) other.getLayoutParams();
            moved.cellX = lp.cellX;
            moved.cellY = lp.cellY;
            launcher.updateItemPosition(moved, launcher.workspace.getScreenIdOf(page));
        }
        if (source != null) {
            source.removeItemView(view);
        }
        if (sourceFolder != null) {
            sourceFolder.removeItem((AppItem) info);
        }
        // The dropped item takes the target cell with its own span, and those cells are marked as
        // taken.
        info.cellX = targetCell[0];
        info.cellY = targetCell[1];
        page.addViewToCellLayout(view, -1, view.getId(), new CellLayout.LayoutParams(info.cellX, info.cellY,
                info.spanX, info.spanY), true, false);
        launcher.onItemMoved(info, view, launcher.workspace.getScreenIdOf(page));
        endDrag();
    }

    private void returnToSource() {
        if (target != null) {
            target.revertReorder();
        }
        // Shows again the folder's view that was hidden while the item was outside the folder.
        if (folderItemView != null) {
            folderItemView.setVisibility(View.VISIBLE);
        }
        // Marks again the cells startDrag freed, since the item stays where it was.
        if (source != null && view != null) {
            source.markCells((CellLayout.LayoutParams) view.getLayoutParams(), true);
        }
    }

    private void endDrag() {
        // The view hidden at startDrag is shown again, and every field is cleared so isDragging
        // returns false.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (picture != null) {
            dragLayer.removeView(picture);
        }
        view = null;
        info = null;
        source = null;
        sourceFolder = null;
        target = null;
        targetCell = null;
        picture = null;
        folderItemView = null;
        pageTurn = 0;
    }

    private Folder openFolder() {
        // An open folder counts only while its state is 2; otherwise moves go to the pages.
        return launcher.openFolderView instanceof Folder && ((Folder) launcher.openFolderView).state == 2
                ? (Folder) launcher.openFolderView : null;
    }

    /**
     * The drag layer's window position is subtracted from the view's: a drag layer at (0, 75) and
     * a view at (100, 300) give a rect starting at (100, 225), of the view's size.
     */
    private Rect rectInDragLayer(View v) {
        dragLayer.getLocationInWindow(tmp);
        int left = -tmp[0];
        int top = -tmp[1];
        v.getLocationInWindow(tmp);
        left += tmp[0];
        top += tmp[1];
        return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
    }

    private static CellLayout parentLayout(View v) {
        ViewParent p = v.getParent();
        // CellLayout adds its items to a ShortcutAndWidgetContainer, whose parent is the
        // CellLayout itself.
        return p instanceof ShortcutAndWidgetContainer ? (CellLayout) p.getParent() : null;
    }

    private static Folder parentFolder(View v) {
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            // The nearest Folder ancestor, at any depth.
            if (p instanceof Folder) {
                return (Folder) p;
            }
        }
        return null;
    }

    /**
     * Checks the view and its direct children only, one level down.
     */
    private static FolderIcon folderIconOf(View v) {
        if (v instanceof FolderIcon) {
            return (FolderIcon) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof FolderIcon) {
                    return (FolderIcon) ((ViewGroup) v).getChildAt(i);
                }
            }
        }
        return null;
    }
}
