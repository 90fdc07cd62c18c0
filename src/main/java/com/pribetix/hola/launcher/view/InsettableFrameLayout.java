package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that overlays are put into, over the whole launcher.
 */
public class InsettableFrameLayout extends FrameLayout {

    /**
     * Adds nothing to FrameLayout.
     */
    public InsettableFrameLayout(Context context) {
        super(context);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
