package com.pribetix.hola.launcher.view;

/**
 * A page of the app list's pager.
 */
public interface Page {
    /**
     * Empties the page.
     */
    void clear();

    int getPageChildCount();
}
