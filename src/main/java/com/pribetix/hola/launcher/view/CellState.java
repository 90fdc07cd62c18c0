package com.pribetix.hola.launcher.view;

/**
 * Where an item of a CellLayout sits, or is to sit, while a reorder is worked out.
 */
public class CellState {
    final CellLayout layout;
    int x;
    int y;
    int spanX;
    int spanY;

    /**
     * Only the cell and spans are copied; the other state keeps its own layout.
     */
    public CellState(CellLayout layout) {
        this.layout = layout;
    }

    /**
     * Copies this into the other state.
     */
    void copy(CellState other) {
        // The layout is final, so the other state stays bound to its own layout.
        other.x = x;
        other.y = y;
        other.spanX = spanX;
        other.spanY = spanY;
    }
}
