/*
 * Column interface that only inherits BaseLauncherColumns and declares no columns.
 */
package com.pribetix.hola.launcher.provider;

public interface LauncherColumns extends BaseLauncherColumns {

}
