/*
 * Search bar themed from the clock folder of the current theme. init inflates the bar6 layout,
 * wraps the theme background bitmap in a drawable that becomes the inner bar's background, and
 * sets the theme search icon. Taps on the bar then go to a listener holding this widget. Every
 * constructor calls init.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;

public class SearchBarWidget6 extends LinearLayout {

    private LinearLayout searchBar;
    private ImageView searchIcon;

    public SearchBarWidget6(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public SearchBarWidget6(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidget6(Context context) {
        super(context);
        init();
    }
    public void init() {

        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar6, this, true);

        // get resource
        Bitmap searchBarBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/clock/search_bg.png");
        // Both bitmaps come from icon/clock, not icon/search as in the other search bars.
        Bitmap searchIconBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/clock/search_icon.png");

        // find views
        searchBar = (LinearLayout)findViewById(R.id.ll_searchbar1);
        // Here the theme image replaces the bar's own background, so any background from the
        // layout no longer shows.
        searchBar.setBackground(new BitmapDrawable(searchBarBitmap));
        searchIcon = (ImageView)findViewById(R.id.img_searchbar1_btn);

        // set resource to views
        searchIcon.setImageBitmap(searchIconBitmap);


        // The whole bar is clickable, not just the icon.
        searchBar.setOnClickListener(new SearchBarWidget6Click(this));

    }

}
