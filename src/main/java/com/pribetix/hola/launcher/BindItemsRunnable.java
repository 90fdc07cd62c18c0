/*
 * Defers launcher.bindItems until run, passing the list, the start and end indexes and the animate
 * flag exactly as they were captured at construction.
 */
package com.pribetix.hola.launcher;

import java.util.ArrayList;

class BindItemsRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList items;
    final int startIndex;
    final int endIndex;
    final boolean animate;

    BindItemsRunnable(Launcher device, ArrayList list, int i, int j, boolean flag) {
        launcher = device;
        items = list;
        startIndex = i;
        endIndex = j;
        animate = flag;
    }

    public void run() {
        launcher.bindItems(items, startIndex, endIndex, animate);
    }
}
