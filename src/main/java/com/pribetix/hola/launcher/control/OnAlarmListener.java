/*
 * Single-method callback that is handed the Alarm instance it is invoked for.
 */
package com.pribetix.hola.launcher.control;

import com.pribetix.hola.launcher.utils.Alarm;

public interface OnAlarmListener {
    void onAlarm(Alarm alarm);
}
