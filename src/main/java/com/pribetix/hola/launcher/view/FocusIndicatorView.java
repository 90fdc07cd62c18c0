package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.view.View;

/**
 * The first child of an app page, kept for the focus highlight of the page's items.
 */
public class FocusIndicatorView extends View {

    /**
     * Has no drawing of its own; it only holds the first child slot.
     */
    public FocusIndicatorView(Context context) {
        super(context);
    }
}
