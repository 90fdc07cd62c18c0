package com.pribetix.hola.launcher.view;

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

/**
 * A page of the home screen, a group or a folder: a grid of countX by countY cells. Its items sit
 * in a ShortcutAndWidgetContainer, each at the cell and span of its LayoutParams.
 */
public class CellLayout extends ViewGroup {
    private int countX = 4;
    private int countY = 4;
    private int cellWidth;
    private int cellHeight;
    private boolean[][] occupied = new boolean[countX][countY];
    private final ShortcutAndWidgetContainer children;
    private View pressedChild;
    private Bitmap pressedBitmap;
    private int pressedPadding;
    private FolderIcon leaveBehind;
    private final ArrayList<FolderRingAnimator> folderRings = new ArrayList<FolderRingAnimator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        children = new ShortcutAndWidgetContainer(context, this);
        addView(children);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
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
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        params.isPlaceholder = isPlaceholder;
        child.setId(childId);
        children.addView(child, index, params);
        if (markCells) {
            markCells(params, true);
        }
        return true;
    }

    public void removeItemView(View child) {
        if (child.getLayoutParams() instanceof LayoutParams) {
            markCells((LayoutParams) child.getLayoutParams(), false);
        }
        children.removeView(child);
    }

    private void markCells(LayoutParams params, boolean value) {
        for (int x = params.cellX; x < params.cellX + params.cellHSpan && x < countX; x++) {
            for (int y = params.cellY; y < params.cellY + params.cellVSpan && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        return occupied[x][y];
    }

    /**
     * The first free cell in reading order, or null when the grid is full.
     */
    public int[] findVacantCell() {
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) {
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

    /**
     * Draws the ring of a folder that an item is dragged over, at the ring's centre.
     */
    public void showFolderRing(FolderRingAnimator ring) {
        folderRings.add(ring);
        invalidate();
    }

    public void hideFolderRing(FolderRingAnimator ring) {
        folderRings.remove(ring);
        invalidate();
    }

    /**
     * Clears what the open folder left on this layout and settles the children.
     */
    public void resetFolderLayout() {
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
        cellWidth = paddedWidth / countX;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        } else {
            // Wrapped, e.g. in a folder: cells a quarter taller than wide, for the label.
            cellHeight = cellWidth * 5 / 4;
            height = cellHeight * countY + getPaddingTop() + getPaddingBottom();
        }
        int paddedHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == children) {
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
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (leaveBehind != null && FolderIcon.restRing != null) {
            View cell = leaveBehind.getParent() instanceof View ? (View) leaveBehind.getParent() : leaveBehind;
            FolderIcon.restRing.setBounds(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
            FolderIcon.restRing.draw(canvas);
        }
        for (FolderRingAnimator ring : folderRings) {
            if (FolderRingAnimator.outerRing != null) {
                int w = (int) ring.getScaleX() / 2;
                int h = (int) ring.getScaleY() / 2;
                FolderRingAnimator.outerRing.setBounds(ring.centerX - w, ring.centerY - h, ring.centerX + w, ring.centerY + h);
                FolderRingAnimator.outerRing.draw(canvas);
            }
        }
        if (pressedChild != null && pressedBitmap != null) {
            canvas.drawBitmap(pressedBitmap, getPaddingLeft() + pressedChild.getLeft() - pressedPadding,
                    getPaddingTop() + pressedChild.getTop() - pressedPadding, null);
        }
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
        public int relativeCellX;
        public int relativeCellY;
        public boolean isRelative;
        @ViewDebug.ExportedProperty
        public int pixelX;
        @ViewDebug.ExportedProperty
        public int pixelY;
        public boolean isDragging;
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

        public void computeLayout(int w, int h, int hspace, int vspace, boolean isLayoutRtl, int mCountX) {
            // Views that cannot reposition keep their last computed size and position.
            if (canReposition) {
                int myCellHSpan = cellHSpan;
                int myCellVSpan = cellVSpan;
                int myCellX = isRelative ? relativeCellX : cellX;
                int myCellY = isRelative ? relativeCellY : cellY;

                if (isLayoutRtl) {
                    // Mirrors the column. Example: countX 4, cellX 0, span 2 gives column 2.
                    myCellX = mCountX - myCellX - cellHSpan;
                }

                // Spans include the gaps between cells. Example: w 80, hspace 10, margins 0, span 2,
                // cellX 2 gives width 170 and pixelX 180.
                width = w * myCellHSpan + (myCellHSpan - 1) * hspace - leftMargin - rightMargin;
                height = h * myCellVSpan + (myCellVSpan - 1) * vspace - topMargin - bottomMargin;

                int hStep = w + hspace;
                int vStep = h + vspace;
                pixelX = hStep * myCellX + leftMargin;
                pixelY = vStep * myCellY + topMargin;
            }
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }

    }
}
