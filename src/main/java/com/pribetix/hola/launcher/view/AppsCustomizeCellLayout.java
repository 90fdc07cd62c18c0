/*
 * A cell-layout page that puts a focus indicator view at child index 0 and reports its plain child
 * count as the page's child count.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.view.View;

public class AppsCustomizeCellLayout extends CellLayout implements Page {
    public final FocusIndicatorView focusIndicator;

    public AppsCustomizeCellLayout(Context context) {
        super(context);

        focusIndicator = new FocusIndicatorView(context);
        addView(focusIndicator, 0);

        // The params read here exist because addView fills in default layout params. The indicator
        // is then fixed at 100 by 100 pixels.
        focusIndicator.getLayoutParams().width = 100;
        focusIndicator.getLayoutParams().height = 100;
    }

    @Override
    public void clear() {
        removeAllViews();
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }

}
