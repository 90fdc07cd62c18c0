package com.pribetix.hola.launcher.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.pribetix.hola.launcher.view.folder.FolderIcon;
import com.pribetix.hola.launcher.view.folder.FolderRingAnimator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page of the home screen, a group or a folder: a grid of countX by countY cells. Its items sit
 * in a ShortcutAndWidgetContainer, each at the cell and span of its LayoutParams.
 */
public class CellLayout extends ViewGroup {
    /**
     * 4x4 until setGridSize, which must reallocate occupied with every change.
     */
    private int countX = 4;
    private int countY = 4;
    private int cellWidth;
    private int cellHeight;
    /**
     * Indexed [column][row].
     */
    private boolean[][] occupied = new boolean[countX][countY];
    private final ShortcutAndWidgetContainer children;
    private View pressedChild;
    private Bitmap pressedBitmap;
    private int pressedPadding;
    private FolderIcon leaveBehind;
    private final ArrayList<FolderRingAnimator> folderRings = new ArrayList<FolderRingAnimator>();
    /**
     * While true, findVacantCell offers no place on this page.
     */
    private boolean dropPending;
    int[] tmpPoint = new int[2];
    /** How far in pixels an item swings to hint where a reorder moves it. */
    float reorderMagnitude;
    /**
     * revertReorder settles and removes every entry.
     */
    HashMap<View, CellMoveAnimation> shakeAnimators = new HashMap<View, CellMoveAnimation>();
    /**
     * One running slide per item; a new slide cancels the old one first.
     */
    HashMap<LayoutParams, Animator> reorderAnimators = new HashMap<LayoutParams, Animator>();
    private ReorderPlan reorderPlan;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups are marked as not drawing by default; this clears that flag.
        setWillNotDraw(false);
        children = new ShortcutAndWidgetContainer(context, this);
        // The container is the first child; onMeasure and onLayout give it the padded area.
        addView(children);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        // A fresh grid with every cell free, so items placed before must be marked again.
        occupied = new boolean[countX][countY];
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return children;
    }

    int getCellWidth() {
        return cellWidth;
    }

    int getCellHeight() {
        return cellHeight;
    }

    /**
     * Puts the child at the cell of its params. False when the cell lies outside the grid; with
     * markCells the cells it covers count as taken.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
                                       boolean markCells, boolean isPlaceholder) {
        // Rejects a region that runs off the grid, e.g. on 4 columns cellX 3 with span 2 ends at 5
        // and fails. Nothing is added then.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        params.isPlaceholder = isPlaceholder;
        child.setId(childId);
        children.addView(child, index, params);
        // Without markCells the item shows, but findVacantCell may still offer its cells.
        if (markCells) {
            markCells(params, true);
        }
        return true;
    }

    public void removeItemView(View child) {
        // Frees its cells before removing it; params of another type free nothing.
        if (child.getLayoutParams() instanceof LayoutParams) {
            markCells((LayoutParams) child.getLayoutParams(), false);
        }
        children.removeView(child);
    }

    public void markCells(LayoutParams params, boolean value) {
        // Stops at the right and bottom edges, so an overhanging span is clipped. cellX and cellY
        // must not be negative.
        for (int x = params.cellX; x < params.cellX + params.cellHSpan && x < countX; x++) {
            for (int y = params.cellY; y < params.cellY + params.cellVSpan && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Throws for a cell outside the grid.
        return occupied[x][y];
    }

    /**
     * The first free place of the span in reading order, or null when there is none. A page
     * waiting for a widget's drop has none to give.
     */
    public int[] findVacantCell(int spanX, int spanY) {
        if (dropPending) {
            return null;
        }
        // Row by row, left to right, so the top-most and then left-most place wins; on 4x4 a 2x2
        // span is tried at 9 places.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /**
     * Shows the pressed image of a child behind it, grown by the padding on each side; a null
     * bitmap clears it.
     */
    public void setChildPressed(View child, Bitmap bitmap, int padding) {
        // The child is kept only with a bitmap, so after clearing, dispatchDraw draws no pressed
        // image.
        pressedChild = bitmap == null ? null : child;
        pressedBitmap = bitmap;
        pressedPadding = padding;
        invalidate();
    }

    /**
     * While a folder is open, the cell of its hidden icon shows the rest ring.
     */
    public void setFolderLeaveBehind(FolderIcon leaveBehind) {
        this.leaveBehind = leaveBehind;
        invalidate();
    }

    public float getChildrenScale() {
        return 1f;
    }

    /**
     * The top-left pixel of a cell region, in the items' coordinates.
     */
    public void cellToPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // No gaps or padding are counted, e.g. cell (2, 1) with 80 x 100 cells gives (160, 100).
        result[0] = cellX * cellWidth;
        result[1] = cellY * cellHeight;
    }

    /**
     * The cell whose region of the given span is nearest the pixel point, kept inside the grid.
     */
    public int[] pointToCell(int x, int y, int spanX, int spanY) {
        // Half the span is taken off so the point falls at the region's centre, e.g. x 200, cell
        // width 80 and span 2 give round(1.5) = 2. The max(1, ...) avoids division by zero before
        // the first measure.
        int cellX = Math.round((float) x / Math.max(1, cellWidth) - spanX / 2f);
        int cellY = Math.round((float) y / Math.max(1, cellHeight) - spanY / 2f);
        // Clamped so the whole span fits; a span wider than the grid gives 0.
        cellX = Math.max(0, Math.min(countX - spanX, cellX));
        cellY = Math.max(0, Math.min(countY - spanY, cellY));
        return new int[]{cellX, cellY};
    }

    /**
     * While a widget waits to be bound, its drop is pending and its cell stays taken.
     */
    public void setDropPending(boolean pending) {
        dropPending = pending;
    }

    public boolean isDropPending() {
        return dropPending;
    }

    /**
     * The item whose cells cover the given cell, or null.
     */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            // Every child must carry CellLayout.LayoutParams, or the cast fails.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * Works out where the other items go so that the dragged one fits at the cell: each item it
     * covers moves to the nearest free place of its size. False when there is no room; the items
     * then stay. While the plan holds, the items that would move swing towards their new place.
     */
    public boolean planReorder(View dragged, int cellX, int cellY, int spanX, int spanY) {
        // Same cursor cell as the last plan: its result is reused without replanning or restarting
        // the swings. Span and dragged view are not compared.
        if (reorderPlan != null && reorderPlan.cursorX == cellX && reorderPlan.cursorY == cellY) {
            return reorderPlan.active;
        }
        // The swings of any earlier plan settle before a new plan starts.
        revertReorder();
        ReorderPlan plan = new ReorderPlan(this);
        plan.cursorX = cellX;
        plan.cursorY = cellY;
        plan.cellCountX = countX;
        plan.cellCountY = countY;
        boolean[][] taken = new boolean[countX][countY];
        // The target cells are reserved first, so no moved item can land on them.
        mark(taken, cellX, cellY, spanX, spanY, true);
        ArrayList<View> covered = new ArrayList<View>();
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            // The dragged item neither blocks nor moves.
            if (child == dragged) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            CellState state = new CellState(this);
            state.x = lp.cellX;
            state.y = lp.cellY;
            state.spanX = lp.cellHSpan;
            state.spanY = lp.cellVSpan;
            plan.addState(child, state);
            // Covered items stay unmarked, so their old cells are free for other moved items.
            if (overlaps(lp, cellX, cellY, spanX, spanY)) {
                covered.add(child);
            } else {
                mark(taken, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
            }
        }
        // The originals keep where everything is now; the targets are changed below.
        plan.saveOriginals();
        boolean fits = true;
        // Placed in child order, each marking its new place so later ones avoid it; the first item
        // without room fails the whole plan.
        for (View child : covered) {
            CellState state = (CellState) plan.targetStates.get(child);
            int[] place = nearestVacant(taken, state.x, state.y, state.spanX, state.spanY);
            if (place == null) {
                fits = false;
                break;
            }
            state.x = place[0];
            state.y = place[1];
            mark(taken, state.x, state.y, state.spanX, state.spanY, true);
            plan.views.add(child);
        }
        // A plan with a cell count of 0 is inactive even when everything fits.
        plan.active = fits && plan.getCellCount() > 0;
        // Stored even when inactive, so the same cursor cell returns false without replanning.
        reorderPlan = plan;
        if (plan.active) {
            for (View child : covered) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                CellState state = (CellState) plan.targetStates.get(child);
                // Only a hint: the params stay unchanged until commitReorder.
                new CellMoveAnimation(this, child, 0, lp.cellX, lp.cellY, state.x, state.y,
                        lp.cellHSpan, lp.cellVSpan).start();
            }
        } else {
            plan.restoreOriginals();
        }
        return plan.active;
    }

    /**
     * Drops the plan: the items settle back where they are.
     */
    public void revertReorder() {
        if (reorderPlan == null) {
            return;
        }
        // The keys are copied because each entry is removed inside the loop.
        for (View view : new ArrayList<View>(shakeAnimators.keySet())) {
            shakeAnimators.remove(view).settle();
        }
        reorderPlan = null;
    }

    /**
     * Moves the items as the plan says and returns them, or an empty list without a plan.
     */
    public ArrayList<View> commitReorder() {
        ArrayList<View> moved = new ArrayList<View>();
        // Kept before revertReorder clears the field; the revert also settles the swings before
        // the real move.
        ReorderPlan plan = reorderPlan;
        revertReorder();
        if (plan == null || !plan.active) {
            return moved;
        }
        // All old cells are freed first, so freeing an item's old cells cannot clear a place
        // another moved item has just taken.
        for (Object o : plan.views) {
            markCells((LayoutParams) ((View) o).getLayoutParams(), false);
        }
        for (Object o : plan.views) {
            View child = (View) o;
            CellState state = (CellState) plan.targetStates.get(child);
            // The params get the new cell at once and only the pixels slide, so the marking below
            // uses the new cell.
            animateChildToPosition(child, state.x, state.y, 200);
            markCells((LayoutParams) child.getLayoutParams(), true);
            moved.add(child);
        }
        return moved;
    }

    /**
     * Moves an item to a cell, sliding it there over the duration.
     */
    public void animateChildToPosition(View child, int cellX, int cellY, int duration) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Animator old = reorderAnimators.get(lp);
        if (old != null) {
            old.cancel();
        }
        int startX = lp.pixelX;
        int startY = lp.pixelY;
        lp.cellX = cellX;
        lp.cellY = cellY;
        // No gaps or margins here; RTL mirrors the column.
        lp.computeLayout(cellWidth, cellHeight, 0, 0, getLayoutDirection() == LAYOUT_DIRECTION_RTL, countX);
        // Freezes the computed position so later layouts do not move the item during the slide.
        lp.canReposition = false;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(duration);
        // Slides the pixels from the old position to the one computed above.
        va.addUpdateListener(new CellPositionUpdater(this, lp, startX, lp.pixelX, startY, lp.pixelY, child));
        va.addListener(new CellMoveEndListener(this, lp, child));
        reorderAnimators.put(lp, va);
        va.start();
    }

    private static boolean overlaps(LayoutParams lp, int x, int y, int spanX, int spanY) {
        // Half-open ranges: items that only touch at an edge do not overlap, e.g. x 0 with span 2
        // and x 2 with span 1.
        return lp.cellX < x + spanX && x < lp.cellX + lp.cellHSpan
                && lp.cellY < y + spanY && y < lp.cellY + lp.cellVSpan;
    }

    private void mark(boolean[][] taken, int x, int y, int spanX, int spanY, boolean value) {
        for (int i = x; i < x + spanX && i < countX; i++) {
            for (int j = y; j < y + spanY && j < countY; j++) {
                taken[i][j] = value;
            }
        }
    }

    /**
     * The free place of the given span nearest to (x, y), or null when none is left.
     */
    private int[] nearestVacant(boolean[][] taken, int x, int y, int spanX, int spanY) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        // Every place is scored, not only those near (x, y).
        for (int i = 0; i + spanX <= countX; i++) {
            for (int j = 0; j + spanY <= countY; j++) {
                boolean free = true;
                for (int a = i; a < i + spanX && free; a++) {
                    for (int b = j; b < j + spanY && free; b++) {
                        free = !taken[a][b];
                    }
                }
                // Distance between top-left corners; on a tie the earlier place wins, scanning
                // columns from the left.
                double distance = Math.hypot(i - x, j - y);
                if (free && distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[]{i, j};
                }
            }
        }
        return best;
    }

    /**
     * Draws the ring of a folder that an item is dragged over, at the ring's centre.
     */
    public void showFolderRing(FolderRingAnimator ring) {
        folderRings.add(ring);
        invalidate();
    }

    public void hideFolderRing(FolderRingAnimator ring) {
        // Removes one entry; a ring shown twice needs two hides.
        folderRings.remove(ring);
        invalidate();
    }

    /**
     * Clears what the open folder left on this layout and settles the children.
     */
    public void resetFolderLayout() {
        // Alpha and translation of every child are reset, whatever moved them.
        leaveBehind = null;
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            child.setAlpha(1f);
            child.setTranslationX(0f);
            child.setTranslationY(0f);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int paddedWidth = width - getPaddingLeft() - getPaddingRight();
        // Integer division leaves the remainder unused at the right, e.g. 1083 px over 4 columns
        // gives 270. countX must not be 0.
        cellWidth = paddedWidth / countX;
        // An exact height is shared by the rows; otherwise the height comes from the width.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        } else {
            // Wrapped, e.g. in a folder: cells a quarter taller than wide, for the label.
            cellHeight = cellWidth * 5 / 4;
            // E.g. a cell width of 80 gives cells 100 high and 400 px plus padding for 4 rows.
            height = cellHeight * countY + getPaddingTop() + getPaddingBottom();
        }
        int paddedHeight = height - getPaddingTop() - getPaddingBottom();
        // Scales with the cell, e.g. 80 px cells give a 9.6 px swing.
        reorderMagnitude = 0.12f * cellWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == children) {
                // The container gets exactly the padded area, so the items share this grid.
                child.measure(MeasureSpec.makeMeasureSpec(paddedWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(paddedHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is placed at the padding's top-left at its measured size.
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so the rings sit behind the items.
        if (leaveBehind != null && FolderIcon.restRing != null) {
            // Rings a cell-sized parent when the icon has one; otherwise the icon's own bounds.
            View cell = leaveBehind.getParent() instanceof View ? (View) leaveBehind.getParent() : leaveBehind;
            FolderIcon.restRing.setBounds(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
            FolderIcon.restRing.draw(canvas);
        }
        for (FolderRingAnimator ring : folderRings) {
            if (FolderRingAnimator.outerRing != null) {
                // The ring's scale is read as its full size in pixels and halved around the
                // centre, e.g. scale 120.7 gives a half-size of 60.
                int w = (int) ring.getScaleX() / 2;
                int h = (int) ring.getScaleY() / 2;
                FolderRingAnimator.outerRing.setBounds(ring.centerX - w, ring.centerY - h, ring.centerX + w, ring.centerY + h);
                FolderRingAnimator.outerRing.draw(canvas);
            }
        }
        if (pressedChild != null && pressedBitmap != null) {
            // Children of the container sit inside the padding; the bitmap's own padding is taken
            // back so it centres on the child.
            canvas.drawBitmap(pressedBitmap, getPaddingLeft() + pressedChild.getLeft() - pressedPadding,
                    getPaddingTop() + pressedChild.getTop() - pressedPadding, null);
        }
        // Children draw last, over the rings and the pressed image.
        super.dispatchDraw(canvas);
    }

    /**
     * LayoutParams. It handles the pixel sizes and position values.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        @ViewDebug.ExportedProperty
        public int cellHSpan;
        @ViewDebug.ExportedProperty
        public int cellVSpan;
        @ViewDebug.ExportedProperty
        public int cellX;
        @ViewDebug.ExportedProperty
        public int cellY;
        /**
         * Used instead of cellX and cellY when isRelative is set.
         */
        public int relativeCellX;
        public int relativeCellY;
        public boolean isRelative;
        @ViewDebug.ExportedProperty
        public int pixelX;
        @ViewDebug.ExportedProperty
        public int pixelY;
        public boolean isDragging;
        /**
         * False freezes width, height and pixel position in computeLayout.
         */
        public boolean canReposition = true;
        public boolean isPlaceholder = false;

        public boolean isAvailable = true;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT is only a starting value; computeLayout replaces it when canReposition is
            // true.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Inflated or converted params default to a 1x1 span.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        /**
         * Sets width, height, pixelX and pixelY; w and h are one cell's size, hspace and vspace
         * the gaps between cells.
         */
        public void computeLayout(int w, int h, int hspace, int vspace, boolean isLayoutRtl, int countX) {
            // Views that cannot reposition keep their last computed size and position.
            if (canReposition) {
                int myCellHSpan = cellHSpan;
                int myCellVSpan = cellVSpan;
                int myCellX = isRelative ? relativeCellX : cellX;
                int myCellY = isRelative ? relativeCellY : cellY;

                if (isLayoutRtl) {
                    // Mirrors the column. Example: countX 4, cellX 0, span 2 gives column 2.
                    myCellX = countX - myCellX - cellHSpan;
                }

                // Spans include the gaps between cells. Example: w 80, hspace 10, margins 0, span 2,
                // cellX 2 gives width 170 and pixelX 180.
                width = w * myCellHSpan + (myCellHSpan - 1) * hspace - leftMargin - rightMargin;
                height = h * myCellVSpan + (myCellVSpan - 1) * vspace - topMargin - bottomMargin;

                // Each step is one cell plus one gap.
                int hStep = w + hspace;
                int vStep = h + vspace;
                pixelX = hStep * myCellX + leftMargin;
                pixelY = vStep * myCellY + topMargin;
            }
        }

        @Override
        public String toString() {
            // Shows only the cell, not the span.
            return "(" + cellX + ", " + cellY + ")";
        }

    }
}
