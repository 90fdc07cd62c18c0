package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.updateList with the given list until run.
 */
class UpdateListRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList list;

    UpdateListRunnable(Launcher device, ArrayList items) {
        launcher = device;
        list = items;
    }

    public void run() {
        launcher.updateList(list);
    }
}
