/*
 * Holds one integer x, y coordinate pair, tied to the view that created it.
 */
package com.pribetix.hola.launcher.widget;

public class MemoryClearView4Point
{

    int pointX;
    int pointY;
    final MemoryClearWidgetView4 view;

    public MemoryClearView4Point(MemoryClearWidgetView4 view, int i, int j)
    {
        this.view = view;
        pointX = i;
        pointY = j;
    }
}
