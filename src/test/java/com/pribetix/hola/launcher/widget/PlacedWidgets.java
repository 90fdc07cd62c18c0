package com.pribetix.hola.launcher.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Test support: the widgets that the theme pack placed on the home screen's pages.
 */
public final class PlacedWidgets {

    private PlacedWidgets() {
    }

    /** The first view of the class under the root, depth first. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
