/*
 * Search bar whose only themed part is a background line image. init inflates the layout into this
 * view, loads search_bg_line.png from the current theme, and sets it on the line view. It then
 * routes taps on the bar to a listener that receives this widget. Every constructor calls init, so
 * the views exist once construction ends.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;

public class SearchBarWidgetGarlend extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView lineImage;

    public SearchBarWidgetGarlend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SearchBarWidgetGarlend(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidgetGarlend(Context context) {
        super(context);
        init();
    }

    /**
     * Public, so a second call inflates another copy of the layout into this view and repoints the
     * fields at the new children.
     */
    public void init() {
        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_garlend, this, true);

        // get resource
        Bitmap bg_line_bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/search/search_bg_line.png");

        // find views
        searchBar = (LinearLayout)findViewById(R.id.ll_searchbar1);
        // Found after inflation, because the id exists only in the inflated layout.
        lineImage = (ImageView)findViewById(R.id.img_line);

        // set image
        lineImage.setImageBitmap(bg_line_bitmap);

        //set listener
        searchBar.setOnClickListener(new SearchBarWidgetGarlendClick(this));
    }
}
