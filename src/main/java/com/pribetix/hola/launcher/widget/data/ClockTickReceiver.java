/*
 * On each broadcast the clock registered it for, rebuilds the clock snapshot and pushes it to the
 * clock's listener.
 */
package com.pribetix.hola.launcher.widget.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockTickReceiver extends BroadcastReceiver {

        final DigitalClockData clock;

        ClockTickReceiver(DigitalClockData clock) {
            this.clock = clock;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            clock.updateClock();
            // setListener must have been called before the first broadcast arrives.
            clock.listener.onDataChanged(clock.clockData);
        }
    }
