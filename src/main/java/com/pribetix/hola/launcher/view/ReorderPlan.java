/*
 * Collects the per-view cell states of a proposed reorder. addState pairs each view's target
 * CellState with a fresh CellState for its original, and saveOriginals and restoreOriginals call
 * copy between the two with the roles reversed.
 */
package com.pribetix.hola.launcher.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ReorderPlan {
    int cursorX;
    int cursorY;
    int cellCountX;
    int cellCountY;
    boolean active;
    HashMap targetStates;
    ArrayList views;
    ArrayList pendingViews;
    private HashMap originalStates;
    final CellLayout layout;

    ReorderPlan(CellLayout layout) {
        this.layout = layout;
        targetStates = new HashMap();
        originalStates = new HashMap();
        views = new ArrayList();
        active = false;
    }

    /**
     * Relies on addState having put an original entry for every target key.
     */
    void saveOriginals() {
        for (Object view : targetStates.keySet()) {
            CellState targetState = (CellState) targetStates.get(view);
            CellState originalState = (CellState) originalStates.get(view);
            targetState.copy(originalState);
        }
    }

    void restoreOriginals() {
        for (Object view : originalStates.keySet()) {
            CellState originalState = (CellState) originalStates.get(view);
            CellState targetState = (CellState) targetStates.get(view);
            originalState.copy(targetState);
        }
    }

    /**
     * Adding the same view twice replaces both map entries but lists the view twice in views.
     */
    void addState(View view, CellState state) {
        targetStates.put(view, state);
        originalStates.put(view, new CellState(layout));

        views.add(view);
    }

    /**
     * Grid size; for example, 4 by 5 gives 20.
     */
    int getCellCount() {
        return cellCountX * cellCountY;
    }
}
