package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Test support: the widgets that the theme pack placed on the home screen's pages.
 */
public final class PlacedWidgets {

    private PlacedWidgets() {
    }

    /** The first view of the class under the root, depth first. */
    public static <T extends View> T find(View root, Class<T> cls) {
        // cls.cast passes null through and throws ClassCastException for a view of another class.
        return cls.cast(com.pribetix.hola.launcher.HomeScreen.find(root, cls));
    }
}
