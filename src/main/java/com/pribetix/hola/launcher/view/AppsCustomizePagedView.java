package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The pages of the app list side by side, each the size of the view, showing the current one.
 */
public class AppsCustomizePagedView extends Workspace {

    public AppsCustomizePagedView(Context context) {
        super(context);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page the pager settles on, which is the current one once it rests.
     */
    public int getNextPage() {
        // Always the current page, even while the pager scrolls.
        return getCurrentPage();
    }

    /**
     * Shows or hides the pages' backgrounds; a transition hides them while it runs.
     */
    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable background = getChildAt(i).getBackground();
            if (background != null) {
                // mutate() keeps the alpha change from reaching other views that share the same
                // background state.
                background.mutate().setAlpha(visible ? 255 : 0);
            }
        }
    }
}
