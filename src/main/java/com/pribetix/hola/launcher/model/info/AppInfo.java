package com.pribetix.hola.launcher.model.info;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.view.ShortcutView;

/**
 * A widget placed by the theme: the view class named by its component, hosted in a ShortcutView.
 */
public class AppInfo extends ItemInfo {
    public ShortcutView shortcutView;
    private Launcher launcher;

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher getLauncher() {
        return launcher;
    }
}
