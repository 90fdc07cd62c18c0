package com.pribetix.hola.launcher.view.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.model.IconCache;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.view.BubbleTextView;
import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.CustomizeItemFolderView;

import java.util.ArrayList;

/**
 * A folder on the home screen shown as a ring with small pictures of its first four apps, and its
 * name below. It makes the Folder that opens on a tap.
 */
public class FolderIcon extends FrameLayout {
    /** True until the shared ring drawables are loaded. */
    public static boolean staticValuesDirty = true;
    public static Drawable restRing;

    public boolean animating;
    /** The item being dragged over this icon. */
    public Object dragInfo;
    public Folder folder;
    /** Items that the preview leaves out while they are on their way in. */
    public ArrayList hiddenItems = new ArrayList();
    public ImageView previewBackground;
    public PreviewParams animParams = new PreviewParams();
    FolderRingAnimator ringAnimator;
    private BubbleTextView folderName;
    private AppGroup info;
    private IconCache iconCache;
    private final Rect previewRect = new Rect();

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set so this view draws itself, because the preview is painted by hand in dispatchDraw.
        setWillNotDraw(false);
    }

    public static FolderIcon create(int layoutRes, Launcher launcher, ViewGroup parent, AppGroup group,
                                    IconCache iconCache, CustomizeItemFolderView folderView) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layoutRes, parent, false);
        icon.info = group;
        icon.iconCache = iconCache;
        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.folderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.folderName.setText(group.title);
        // The label carries the group, which registers the folder by its title.
        icon.folderName.setTag(group);
        icon.setOnClickListener(folderView);
        icon.setOnLongClickListener(launcher);

        Folder folder = Folder.create(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setmCustomizeItemFolderView(folderView);
        folder.setFolderIcon(icon);
        folder.bindAppGroup(group);
        icon.folder = folder;
        icon.ringAnimator = new FolderRingAnimator(launcher, icon);
        return icon;
    }

    public AppGroup getInfo() {
        return info;
    }

    public OnAlarmListener getAddHandler() {
        return new FolderItemAddHandler(this);
    }

    /**
     * An item is dragged over this icon on the page: the ring grows around it.
     */
    public void onDragEnter(Object item, CellLayout page) {
        dragInfo = item;
        // The ring is centred in the parent's coordinates, or in this view's own when the parent
        // is not a View. For example, a cell at left 100 and width 80 gives x = 140.
        View cell = getParent() instanceof View ? (View) getParent() : this;
        ringAnimator.setCellLayout(page);
        ringAnimator.setCenter(cell.getLeft() + cell.getWidth() / 2, cell.getTop() + previewBackground.getTop()
                + previewBackground.getHeight() / 2);
        // The animator gets its page and centre first, because the page draws the ring at that
        // centre.
        page.showFolderRing(ringAnimator);
        ringAnimator.animateIn();
    }

    public void onDragExit() {
        dragInfo = null;
        ringAnimator.animateOut();
    }

    /**
     * The item was let go on this icon: it joins the folder; the preview settles from a nudge and
     * then shows the new item.
     */
    public void onDrop(final AppItem item) {
        // The item is hidden before the folder rebinds, so the preview leaves it out until the
        // animation ends.
        hiddenItems.add(item);
        item.container = -102;
        // Tied to this group by folder id and listed in its items before bindItems reads them.
        item.folderId = info.id;
        info.items.add(item);
        folder.bindItems();
        folder.showItem(item);
        // A fresh PreviewParams means zero offset and scale 1. The preview therefore slides back
        // from the nudge to rest, without scaling.
        PreviewParams target = new PreviewParams();
        // A quarter of the preview width on both axes. For example, width 80 gives a nudge of 20,
        // which is 10 at the halfway point.
        float nudge = previewBackground.getWidth() / 4f;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(300);
        va.addUpdateListener(new FolderPreviewUpdater(this, false, nudge, target, nudge));
        // When the animation ends, the runnable unhides the item and redraws the icon.
        va.addListener(new FolderIconAnimListener(this, new ShowDroppedItemRunnable(this, item)));
        va.start();
    }

    void setTitle(CharSequence title) {
        folderName.setText(title);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Inflation alone leaves these null until create sets them, so a draw before then shows no
        // preview.
        if (previewBackground == null || info == null) {
            return;
        }
        // The first four apps, two by two, inside the ring.
        int size = previewBackground.getWidth() / 2;
        int left = previewBackground.getLeft();
        int top = previewBackground.getTop();
        // Saved and restored so the animation's translate and scale do not leak into later
        // drawing.
        canvas.save();
        canvas.translate(animParams.transX, animParams.transY);
        // The scale pivots on the preview's centre.
        canvas.scale(animParams.scale, animParams.scale, left + size, top + size);
        int shown = 0;
        for (int i = 0; i < info.items.size() && shown < 4; i++) {
            AppItem item = info.items.get(i);
            // Hidden items use no slot, so the next item moves into the gap.
            if (hiddenItems.contains(item)) {
                continue;
            }
            Bitmap bitmap = item.getIcon(iconCache);
            if (bitmap != null) {
                int x = left + (shown % 2) * size;
                int y = top + (shown / 2) * size;
                // Each picture is inset by an eighth of a slot on every side. For example, size 40
                // gives a 5 px inset and a 30 by 30 picture.
                previewRect.set(x + size / 8, y + size / 8, x + size - size / 8, y + size - size / 8);
                canvas.drawBitmap(bitmap, null, previewRect, null);
            }
            // Counted even when there is no bitmap, so a missing icon leaves its slot blank
            // instead of shifting the rest.
            shown++;
        }
        canvas.restore();
    }
}
