package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the app list over the home screen: its pager, the panel the list grows from and the
 * button back home. Hidden while the workspace shows.
 */
public class AppsCustomizeTabHost extends FrameLayout {

    /**
     * Adds no behaviour over FrameLayout; both constructors only pass through.
     */
    public AppsCustomizeTabHost(Context context) {
        super(context);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
