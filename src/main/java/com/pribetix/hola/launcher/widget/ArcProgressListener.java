/*
 * Callback through which a view is handed the sweep angle of an arc to draw.
 */
package com.pribetix.hola.launcher.widget;

public interface ArcProgressListener {

    public abstract void setArcAngle(float f);
}
