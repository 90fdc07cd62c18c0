/*
 * Holds the screen ids, page items, hotseat items and widgets that Launcher.loadInBackground reads
 * on its loader thread, and on run hands all four to launcher.bindItems; the launcher posts it to
 * its main handler, so binding runs on the main thread.
 */
package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Passes the screens, items, hotseat items and widgets of a theme to bindItems.
 */
class BindWorkspaceRunnable implements Runnable {
    final ArrayList widgets;
    final Launcher launcher;
    final ArrayList hotseatItems;
    final ArrayList items;
    final ArrayList screens;

    BindWorkspaceRunnable(Launcher launcher, ArrayList screens, ArrayList items, ArrayList hotseatItems, ArrayList widgets) {
        this.launcher = launcher;
        this.screens = screens;
        this.items = items;
        this.hotseatItems = hotseatItems;
        this.widgets = widgets;
    }

    @Override
    public void run() {
        launcher.bindItems(screens, items, hotseatItems, widgets);
    }
}
