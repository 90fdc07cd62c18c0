/*
 * Launcher modes; WorkspaceTouchBlocker checks for WORKSPACE to decide whether overlay touch
 * blocking applies.
 */
package com.pribetix.hola.launcher;

enum LauncherState {
    NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
}
