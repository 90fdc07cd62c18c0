package com.pribetix.hola.launcher.widget.calendar;

import android.view.View;
import android.widget.AdapterView;

public interface DayClickListener {

        // For this event presently we pass:
        // the AdapterView
        // the child view
        // int position, long id, the month
        void onDaySelected(AdapterView adapterView, View view, int position, long id, CalendarMonth month);
    }
