package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

/**
 * LayoutParams. It handles the pixel sizes and position values.
 */
public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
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

    public CellLayout$LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
        // MATCH_PARENT is only a starting value; computeLayout replaces it when canReposition is
        // true.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellHSpan = cellHSpan;
        this.cellVSpan = cellVSpan;
    }

    public CellLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        // Inflated or converted params default to a 1x1 span.
        cellHSpan = 1;
        cellVSpan = 1;
    }

    public CellLayout$LayoutParams(android.view.ViewGroup.LayoutParams source) {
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
