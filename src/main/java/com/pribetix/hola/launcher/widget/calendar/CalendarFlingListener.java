package com.pribetix.hola.launcher.widget.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CalendarFlingListener extends GestureDetector.SimpleOnGestureListener {

        final ExtendedCalendarView calendarView;

        CalendarFlingListener(ExtendedCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling changes the month when it travels far enough and fast enough
            // along the axis the calendar is laid out on.
            final float distance = 120; // Pixel distance along one axis needed to fire an event.
            final int minVelocity = 200; // Minimum fling speed along that axis.

            // Only orientation 1 or 2 can change the month; any other value always returns false.
            if (calendarView.orientation == 1) { // horizontal
                // Start minus end is positive when the finger moves left: 300 to 150 gives 150 >
                // 120, so next month if |velocityX| > 200.
                if ((e1.getX() - e2.getX() > distance) && Math.abs(velocityX)> minVelocity) {
                    calendarView.nextMonth();
                    return true;
                } else if ((e2.getX() - e1.getX() > distance) && Math.abs(velocityX)> minVelocity) {
                    calendarView.previousMonth();
                    return true;
                }
            } else if (calendarView.orientation == 2) { // vertical
                // Upward drags advance and downward drags go back, with the same distance and
                // speed limits on the Y axis.
                if ((e1.getY() - e2.getY() > distance) && Math.abs(velocityY)> minVelocity) {
                    calendarView.nextMonth();
                    return true;
                } else if ((e2.getY() - e1.getY() > distance) && Math.abs(velocityY)> minVelocity) {
                    calendarView.previousMonth();
                    return true;
                }
            }
            // Otherwise keep going down the detector chain.
            return false;
        }
    }
