/*
 * Animates the ring drawn behind a folder icon. It holds the ring's center and current scale, and
 * two 100 ms value animations grow or shrink that scale while the owning CellLayout redraws. The
 * shared ring drawables and sizes are static and are loaded again, on the main thread, whenever
 * FolderIcon marks them dirty. animateIn and animateOut each cancel the other's animator before
 * starting their own. Both animators are created with the cellLayout that setCellLayout supplies.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.AnimUtils;
import com.pribetix.hola.launcher.view.CellLayout;

public class FolderRingAnimator {
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    public int centerX;
    public int centerY;
    public FolderIcon folderIcon = null;
    /**
     * These static drawables and sizes are shared by every instance. A value of -1 means the size
     * has not been loaded yet.
     */
    public static Drawable outerRing = null;
    public static Drawable innerRing = null; 
    public static int ringSize = -1;
    public static int previewPadding = -1;
    /**
     * scaleX and scaleY hold the ring's current size already multiplied by ringSize, not plain
     * ratios, because the updaters multiply by the size.
     */
    public float scaleX;
    public float scaleY;
    CellLayout cellLayout;

    public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        Resources res = launcher.getResources();
        // Only the first instance built after FolderIcon sets staticValuesDirty reloads these
        // values. The flag is cleared at the end, so later instances reuse them.
        if (FolderIcon.staticValuesDirty) {
            // Loading runs only on the main looper's thread. Building an instance on any other
            // thread throws before any resource is read.
            if (Looper.myLooper() != Looper.getMainLooper())
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " + Thread.currentThread());

            // The ring size comes from the grid configuration's folder icon size, not from a
            // resource dimension.
            ringSize = LauncherModel.getInstance().getGridConfig().getConfig().folderIconSize;
            previewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
            outerRing = res.getDrawable(R.drawable.portal_ring_outer_holo);
            innerRing = res.getDrawable(R.drawable.portal_ring_inner_nolip_holo);
            FolderIcon.restRing = res.getDrawable(R.drawable.portal_ring_rest);
            FolderIcon.staticValuesDirty = false;
        }
    }

    public void animateIn() {
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }

        expandAnimator = AnimUtils.createValueAnimator(cellLayout, new float[]{0.0F, 1.0F});
        expandAnimator.setDuration(100L);
        // The size is copied into the updater now, so a later change to ringSize does not affect
        // an animation that is already running.
        int size = ringSize;
        expandAnimator.addUpdateListener(new RingGrowUpdater(this, size ));
        expandAnimator.addListener(new RingExpandStartListener(this));
        expandAnimator.start();
    }

    public void animateOut() {
        if (expandAnimator != null)
            expandAnimator.cancel();

        collapseAnimator = AnimUtils.createValueAnimator(cellLayout, new float[]{0.0F, 1.0F});
        collapseAnimator.setDuration(100L);
        int size = ringSize;
        collapseAnimator.addUpdateListener(new RingCollapseUpdater(this, size));
        collapseAnimator.addListener(new RingCollapseEndListener(this));
        collapseAnimator.start();
    }

    public void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }
}
