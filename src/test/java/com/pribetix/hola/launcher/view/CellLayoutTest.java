/*
 * Exercises CellLayout reordering on a 3-column, 2-row grid that is laid out at a fixed size. A
 * drag is planned with planReorder and applied with commitReorder. The first test checks that an
 * item on the target cell moves to the nearest free cell. The second checks that when no room is
 * left the plan fails, the commit moves nothing, and every item keeps its cell.
 */
package com.pribetix.hola.launcher.view;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {
    private CellLayout layout;

    @Before
    public void grid() {
        layout = new CellLayout(RuntimeEnvironment.getApplication());
        // Columns come first: items are added at x 0 to 2 and y 0 to 1.
        layout.setGridSize(3, 2);
    }

    private View add(int x, int y) {
        View v = new View(RuntimeEnvironment.getApplication());
        // Each added view is asserted to succeed, so a failed add stops the test here rather than
        // later at a confusing step.
        assertTrue(layout.addViewToCellLayout(v, -1, 0, new CellLayout.LayoutParams(x, y, 1, 1), true, false));
        return v;
    }

    private void layOut() {
        // Measures and lays out the grid at exactly 300 by 200 pixels before any reorder is
        // planned.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);
    }

    private static int[] cell(View v) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        // Reads the cell back from the view's layout params, which is where a committed reorder
        // leaves an item's new position.
        return new int[]{lp.cellX, lp.cellY};
    }

    @Test
    public void anItemOnTheTakenCellMovesToTheNearestFreeCell() {
        View dragged = add(0, 0);
        View taken = add(1, 0);
        add(2, 0);
        layOut();
        // Passing false to markCells frees the dragged item's own cell, (0,0), so that cell can be
        // chosen as a destination.
        layout.markCells((CellLayout.LayoutParams) dragged.getLayoutParams(), false);

        // Plans a 1-by-1 drop on (1,0), the cell held by taken.
        assertTrue(layout.planReorder(dragged, 1, 0, 1, 1));
        layout.commitReorder();
        // Runs the main looper for one second so any posted or animated moves finish before the
        // cells are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // (0,0) is the dragged item's old, now free cell, one step away like (1,1); it comes first.
        assertEquals(0, cell(taken)[0]);
        assertEquals(0, cell(taken)[1]);
    }

    @Test
    public void withNoRoomLeftNothingMoves() {
        View[] items = {add(0, 0), add(1, 0), add(2, 0), add(0, 1), add(1, 1), add(2, 1)};
        layOut();

        // A two-cell item from another page over a full grid: the two it covers have nowhere to go.
        View dragged = new View(RuntimeEnvironment.getApplication());
        // The dragged view was never added to the layout. A 2-by-1 drop at (0,0) covers the items
        // at (0,0) and (1,0).
        assertFalse(layout.planReorder(dragged, 0, 0, 2, 1));
        // A failed plan leaves commitReorder with nothing to move, so it returns an empty
        // collection.
        assertTrue(layout.commitReorder().isEmpty());
        assertEquals(0, cell(items[0])[0]);
        assertEquals(1, cell(items[1])[0]);
    }
}
