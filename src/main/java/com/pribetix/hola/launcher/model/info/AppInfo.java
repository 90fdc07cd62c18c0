package com.pribetix.hola.launcher.model.info;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.view.ShortcutView;

/**
 * A widget on the home screen: one placed by the theme (the view class named by its component,
 * hosted in a ShortcutView), or an app widget of the system (its id is set).
 */
public class AppInfo extends ItemInfo {
    public ShortcutView shortcutView;
    /**
     * -1 when no system app widget id is set, which marks a widget placed by the theme.
     */
    public int appWidgetId = -1;
    private Launcher launcher;

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher getLauncher() {
        return launcher;
    }
}
