/*
 * Captures where an item sits on the grid (its cell, span, container and screen) by copying each
 * value from the ItemInfo once at construction, together with the view that displays it.
 */
package com.pribetix.hola.launcher.view;

import android.view.View;

import com.pribetix.hola.launcher.model.info.ItemInfo;

public final class CellInfo {
    public CellInfo(View v, ItemInfo item) {
        cell = v;
        x = item.cellX;
        y = item.cellY;
        spanX = item.spanX;
        spanY = item.spanY;
        container = item.container;
        screen = item.screen;
    }

    public int x = -1;
    public int y = -1;
    public int spanX;
    public int spanY;
    public long container;
    public long screen;

    public View cell;

    @Override
    public String toString() {
        // Shows only the view's class and the cell position.
        return "Cell[view=" + (cell == null ? "null" : cell.getClass())
                + ", x=" + x + ", y=" + y + "]";
    }
}
