package com.pribetix.hola.launcher.widget.calendar;

import android.view.View;
import android.widget.AdapterView;

public interface DayClickListener {

        // For this event presently we pass:
        // the AdapterView
        // the child view
        // int position, long id, the day
        void onDaySelected(AdapterView adapterView, View view, int position, long id, CalendarDay day);
    }
