/*
 * Drives the calendar widget on the started home screen. It checks that the month title starts at
 * the current month, that an upward swipe on the grid moves to the next month, and that each
 * downward swipe moves back one month. It also checks that the workspace page doesn't change. It
 * then sets a day listener, taps the cell of the 15th and checks the day passed on, its selection
 * and the colours of the selected and next cells.
 */
package com.pribetix.hola.launcher.widget.calendar;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.widget.PlacedWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtendedCalendarViewTest {

    private static String title(Calendar month) {
        // The expected title uses the default locale's month name, in the form month name then
        // year.
        return new SimpleDateFormat("MMMM yyyy").format(month.getTime());
    }

    /** A quick swipe on the home screen from a y on the grid to another, 150 px on. */
    private static void swipe(Launcher launcher, GridView grid, float fromY, float toY) {
        // Sends a down event at the grid's horizontal centre, four moves 10 ms apart that each
        // cover a quarter of the distance, and an up event at 50 ms. For example, from 5 to 155
        // the moves land at 42.5, 80, 117.5 and 155. The events go to the window's decor view, so
        // the whole hierarchy, including the workspace, sees the swipe.
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float x = at[0] + grid.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, at[1] + fromY, 0));
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x,
                    at[1] + fromY + (toY - fromY) * i / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, at[1] + toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesChangeTheMonthAndADayTapSelectsItAndGoesToTheListener() {
        Launcher launcher = HomeScreen.start().get();
        ExtendedCalendarView calendar = PlacedWidgets.find(launcher.workspace, ExtendedCalendarView.class);
        // The test moves to page 4 first, and the check after the swipe shows that the vertical
        // swipe didn't change the page.
        launcher.workspace.setCurrentPage(4);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) calendar.findViewById(R.id.calendar_month_title);
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
        Calendar month = Calendar.getInstance();
        assertEquals(title(month), title.getText().toString());

        // Moving up from 5 px above the grid's bottom goes to the next month.
        swipe(launcher, grid, grid.getHeight() - 5, grid.getHeight() - 155);
        month.add(Calendar.MONTH, 1);
        assertEquals(title(month), title.getText().toString());
        assertEquals(4, launcher.workspace.getCurrentPage());
        // Two downward swipes step back two months, to the month before the current one.
        swipe(launcher, grid, 5, 155);
        swipe(launcher, grid, 5, 155);
        month.add(Calendar.MONTH, -2);
        assertEquals(title(month), title.getText().toString());

        final CalendarDay[] picked = new CalendarDay[1];
        calendar.setOnDayClickListener(new DayClickListener() {
            @Override
            public void onDaySelected(AdapterView adapterView, View view, int position, long id, CalendarDay day) {
                picked[0] = day;
            }
        });
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Blank cells come before the first, one for each weekday from Sunday.
        int fifteenth = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14;
        // The cell index serves as both the position and the id.
        grid.performItemClick(grid.getChildAt(fifteenth), fifteenth, fifteenth);
        assertEquals(15, picked[0].getDay());
        // CalendarDay counts months from 1, while Calendar counts from 0.
        assertEquals(month.get(Calendar.MONTH) + 1, picked[0].getMonth());
        assertEquals(month.get(Calendar.YEAR), picked[0].getYear());
        // The tapped day is the selected one, and its cell is drawn apart from the next day's.
        assertEquals(14, picked[0].selection);
        android.widget.ListAdapter days = grid.getAdapter();
        assertEquals(calendar.getResources().getColor(R.color.calendar_selected_day),
                ((ColorDrawable) days.getView(fifteenth, null, grid).getBackground()).getColor());
        // The next day's cell has a background colour of 0.
        assertEquals(0, ((ColorDrawable) days.getView(fifteenth + 1, null, grid).getBackground()).getColor());
    }
}
