package com.pribetix.hola.launcher.view.azmode;

/**
 * Told when the list's select button is tapped.
 */
public interface SortAppsListener {
    /**
     * Called on every tap of the select button; no view or position is passed.
     */
    void onSelect();
}
