/*
 * Launcher column base that adds nothing to the platform's BaseColumns.
 */
package com.pribetix.hola.launcher.provider;

import android.provider.BaseColumns;

public interface BaseLauncherColumns extends BaseColumns {

}
