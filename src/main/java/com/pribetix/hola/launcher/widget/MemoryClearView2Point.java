/*
 * Holds one float x, y coordinate pair, tied to the view that created it.
 */
package com.pribetix.hola.launcher.widget;

public class MemoryClearView2Point {
    float pointX;
    float pointY;
    final MemoryClearWidgetView2 view;

    public MemoryClearView2Point(MemoryClearWidgetView2 view, float x, float y)
    {
        this.view = view;
        pointX = x;
        pointY = y;
    }
}
