/*
 * Drives CoverflowView with two synthetic swipes and records, through its position listener, each
 * position it reports. With no list set, the swipes report nothing. Once a four-item list is set,
 * the same swipes report positions.
 */
package com.pribetix.hola.launcher.view;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoverflowViewTest {

    /**
     * A swipe is a DOWN at x=150 followed 10 ms later by an UP at 150+dx, both at y=50, sent
     * straight to onTouchEvent. A negative dx moves left.
     */
    private static void swipe(CoverflowView view, int dx) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 150 + dx, 50, 0));
    }

    @Test
    public void swipesBeforeTheListDoNothingAndAfterItStep() {
        CoverflowView view = new CoverflowView(RuntimeEnvironment.getApplication());
        List<Integer> shown = new ArrayList<Integer>();
        view.setPositionListener(shown::add);
        swipe(view, -100);
        swipe(view, 100);
        // With no list set, neither swipe reports a position.
        assertEquals(Arrays.asList(), shown);

        view.setLists(Arrays.asList("a", "b", "c", "d"));
        swipe(view, -100);
        swipe(view, 100);
        // Three reports follow setting the list and the two swipes: 1, then 2 after the leftward
        // swipe, then back to 1 after the rightward one.
        assertEquals(Arrays.asList(1, 2, 1), shown);
    }
}
