/*
 * Themed search bar built on the bar3 layout. init inflates that layout into this view, loads the
 * search icon from the current theme, and sets it on the button image. Taps on the inner bar go to
 * a listener holding this widget. All constructors call init, so the views exist once construction
 * finishes.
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

public class SearchBarWidget3 extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView searchButtonIcon;

    public SearchBarWidget3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public SearchBarWidget3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidget3(Context context) {
        super(context);
        init();
    }
    public void init() {

        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar3, this, true);

        // get resource
        Bitmap backgroundBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/search_bg.png");
        // Read from the theme by relative path on every construction, so bars built after a theme
        // change pick up the new icon.
        Bitmap searchIconBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/search/search_icon.png");

        // find views
        searchBar = (LinearLayout)findViewById(R.id.ll_searchbar1);
        // Must come after inflation, because the ids exist only in the inflated layout.
        searchButtonIcon = (ImageView)findViewById(R.id.img_searchbar1_btn);

        // set resource to views
        searchButtonIcon.setImageBitmap(searchIconBitmap);


        // The click is taken on the whole inner bar rather than on the icon alone.
        searchBar.setOnClickListener(new SearchBarWidget3Click(this));

    }

}
