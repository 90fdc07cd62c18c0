/*
 * ViewGroup that sizes and places each child from its CellLayout.LayoutParams, using the cell size
 * and column count of the CellLayout it was built for. onMeasure brings each child's params up to
 * date and measures the child exactly at them; onLayout then places the child at the pixel
 * position held in its params.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a CellLayout, each laid out at its cell.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private final CellLayout layout;

    public ShortcutAndWidgetContainer(Context context, CellLayout layout) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // The params are recomputed with the current cell size, no gaps, the layout direction
            // and the column count before every measure, so a change in cell size reaches each
            // child on its next measure pass.
            lp.computeLayout(layout.getCellWidth(), layout.getCellHeight(), 0, 0,
                    getLayoutDirection() == LAYOUT_DIRECTION_RTL, layout.getCountX());
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // Takes the sizes from both specs whatever their mode, so this container needs a parent
        // that gives it a definite size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Reads the pixel position and size stored in the params, so these are only current
            // after onMeasure has run.
            child.layout(lp.pixelX, lp.pixelY, lp.pixelX + lp.width, lp.pixelY + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is rejected and is then converted by generateLayoutParams below.
        return p instanceof CellLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayout.LayoutParams(p);
    }
}
