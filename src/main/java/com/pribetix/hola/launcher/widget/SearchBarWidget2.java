/*
 * Themed search bar. init inflates the bar layout into this view, loads the search icon from the
 * current theme and sets it on the button image. It then sends taps anywhere on the inner bar to a
 * listener that holds this widget. Every constructor calls init, so the views are ready once
 * construction returns.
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

public class SearchBarWidget2 extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView searchButtonIcon;

    public SearchBarWidget2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public SearchBarWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidget2(Context context) {
        super(context);
        init();
    }
    public void init() {

        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar2, this, true);

        // get resource
        Bitmap backgroundBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/search_bg.png");
        // Bitmaps are read by theme-relative path each time a bar is built, so a theme change
        // shows up in bars created afterwards.
        Bitmap searchIconBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/search/search_icon.png");

        // find views
        searchBar = (LinearLayout)findViewById(R.id.ll_searchbar1);
        // Lookups must follow inflation, because the ids belong to the inflated layout.
        searchButtonIcon = (ImageView)findViewById(R.id.img_searchbar1_btn);

        // set resource to views
        searchButtonIcon.setImageBitmap(searchIconBitmap);


        // The whole inner bar, not only the icon, takes the click.
        searchBar.setOnClickListener(new SearchBarWidget2Click(this));

    }

}
