package com.pribetix.hola.launcher;

import java.util.ArrayList;

/**
 * Defers launcher.processList with the given list until run.
 */
class ProcessListRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList list;

    ProcessListRunnable(Launcher device, ArrayList items) {
        launcher = device;
        list = items;
    }

    public void run() {
        launcher.processList(list);
    }
}
