package com.pribetix.hola.launcher.view;

import com.pribetix.hola.launcher.Launcher;

/**
 * Owns the dragging of home-screen items; the Launcher and each Folder hold it.
 */
public class DragController {
    private final Launcher launcher;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }
}
