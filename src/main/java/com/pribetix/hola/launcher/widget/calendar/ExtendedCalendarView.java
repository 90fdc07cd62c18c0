package com.pribetix.hola.launcher.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Month calendar: the month's name over a grid of its days. A swipe along the orientation changes
 * the month, and a tap on a day selects it and goes to the DayClickListener.
 */
public class ExtendedCalendarView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * 1 swipes horizontally, 2 vertically; any other value does not swipe. On the home screen a
     * sideways swipe turns the page, so the calendar swipes up and down.
     */
    int orientation = 2;
    GestureDetector gestureDetector;
    /**
     * Starts at the current month; nextMonth and previousMonth move it and then redraw.
     */
    private Calendar month;
    private TextView monthTitle;
    private CalendarAdapter adapter;
    private DayClickListener dayClickListener;

    public ExtendedCalendarView(Context context) {
        super(context);
        init();
    }

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaches the layout to this view, so the findViewById calls below find the title and
        // grid; it must come before them.
        LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_view, this, true);
        month = Calendar.getInstance();
        gestureDetector = new GestureDetector(getContext(), new CalendarFlingListener(this));
        monthTitle = (TextView) findViewById(R.id.calendar_month_title);
        GridView grid = (GridView) findViewById(R.id.calendar_grid);
        adapter = new CalendarAdapter(getContext());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnTouchListener(new CalendarTouchListener(this));
        // Last, because it needs monthTitle and adapter set; called earlier it would throw.
        refreshCalendar();
    }

    public void setOnDayClickListener(DayClickListener listener) {
        dayClickListener = listener;
    }

    public void nextMonth() {
        // Calendar.add clamps the day, so day 31 plus one month lands on the next month's last
        // day.
        month.add(Calendar.MONTH, 1);
        refreshCalendar();
    }

    public void previousMonth() {
        month.add(Calendar.MONTH, -1);
        refreshCalendar();
    }

    /**
     * Shows the month that is set: its name and its days.
     */
    public void refreshCalendar() {
        // Full month name and four-digit year, in the default locale.
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        adapter.setMonth(month);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The blank cells before the first day hold no day.
        CalendarDay day = adapter.getItem(position);
        if (day != null) {
            adapter.select(day);
            if (dayClickListener != null) {
                dayClickListener.onDaySelected(parent, view, position, id, day);
            }
        }
    }
}
