/*
 * Forwards raw touches from an attached view to the calendar view's shared gesture detector, so
 * flings there can change the month.
 */
package com.pribetix.hola.launcher.widget.calendar;

import android.view.MotionEvent;
import android.view.View;

class CalendarTouchListener implements View.OnTouchListener {

        final ExtendedCalendarView calendarView;

        CalendarTouchListener(ExtendedCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false for unhandled touches lets the view process them normally.
            return calendarView.gestureDetector.onTouchEvent(event);
        }
    }
