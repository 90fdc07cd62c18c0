package com.pribetix.hola.launcher.widget.calendar;

public class CalendarEvent {

        /**
         * getEventIds collects this value; events sharing an id count once.
         */
        private int eventId;

        /**
         * Get the database id for the events associated with this day
         * @return database id for this event
         */
        public int getEventId() {
            return eventId;
        }
}
