/*
 * Completes a deferred drop at x, y, then clears the layout's drop-pending flag, so the layout
 * stays marked pending while completeDrop runs.
 */
package com.pribetix.hola.launcher;

import com.pribetix.hola.launcher.view.CellLayout;

class DropPendingRunnable implements Runnable {
    final Launcher launcher;
    final int x;
    final int y;
    final CellLayout layout;

    DropPendingRunnable(Launcher device, int i, int j, CellLayout cellLayout) {
        launcher = device;
        x = i;
        y = j;
        layout = cellLayout;
    }

    public void run() {
        launcher.completeDrop(x, y);
        layout.setDropPending(false);
    }
}
