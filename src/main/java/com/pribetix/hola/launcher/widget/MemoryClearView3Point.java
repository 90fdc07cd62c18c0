/*
 * Holds one integer x, y coordinate pair, tied to the view that created it.
 */
package com.pribetix.hola.launcher.widget;

public class MemoryClearView3Point {
    public int pointX;
    public int pointY;
    final MemoryClearWidgetView3 view;

    public MemoryClearView3Point(MemoryClearWidgetView3 view, int x, int y)
    {
        this.view = view;
        pointX = x;
        pointY = y;
    }
}
