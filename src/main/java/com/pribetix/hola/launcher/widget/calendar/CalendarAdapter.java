package com.pribetix.hola.launcher.widget.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cells of one month, a week to a row from Sunday: blanks before the first day, then one
 * CalendarDay per day.
 */
class CalendarAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Null for a blank cell.
     */
    private final ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
    /**
     * The day tapped last, whose selection is the index of the selected day; null for none.
     */
    private CalendarDay selected;

    CalendarAdapter(Context context) {
        this.context = context;
    }

    void setMonth(Calendar month) {
        // Cloned so that moving to day 1 leaves the caller's Calendar unchanged.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        days.clear();
        // The old selection is dropped, since every day below is a new object.
        selected = null;
        // Sunday is 1, so the number of blanks is the weekday number minus one. For example, a
        // month starting on Wednesday (4) gets 3 blanks.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        // Gives 28 to 31, depending on the month and on leap years.
        int last = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            // CalendarDay takes the month 1-based.
            CalendarDay day = new CalendarDay(context, d, first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1);
            day.setAdapter(this);
            days.add(day);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the day: its selection is stored, and the grid is drawn again with it set apart.
     */
    void select(CalendarDay day) {
        selected = day;
        // The selection is the 0-based index of the day. For example, day 15 stores 14.
        day.updateSelection(day.getDay() - 1);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public CalendarDay getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused. Every path below sets the text, tag and background, so no old
        // state remains.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xFFFFFFFF);
        }
        CalendarDay day = days.get(position);
        if (day == null) {
            cell.setText("");
            // Blank cells carry an EmptyHolder tag instead of null.
            cell.setTag(new EmptyHolder());
        } else {
            cell.setText(String.valueOf(day.getDay()));
            cell.setTag(day);
        }
        // Matched by day number through selected.selection, not by object. Blank cells are never
        // marked.
        boolean isSelected = day != null && selected != null && selected.selection == day.getDay() - 1;
        // Colour 0 is transparent, which clears any highlight left on a recycled cell.
        cell.setBackgroundColor(isSelected ? context.getResources().getColor(R.color.calendar_selected_day) : 0);
        return cell;
    }
}
