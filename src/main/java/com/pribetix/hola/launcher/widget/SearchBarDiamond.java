/*
 * Compound search bar that inflates its layout into itself, fills its two icon views with bitmaps
 * read from the current theme, and routes taps on the background to a listener built around this
 * bar. Every constructor runs init, so the child views exist once construction returns.
 */
package com.pribetix.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;

/**
 * Search bar whose icons come from the current theme. A tap on the background is passed to
 * SearchBarDiamondClick.
 */
public class SearchBarDiamond extends LinearLayout {

    private ImageView searchIcon;
    private LinearLayout searchBackground;
    /**
     * Package-visible, unlike the search icon, so other classes in this package can reach it.
     */
    ImageView dropIcon;
    AnimatorSet animator;

    public SearchBarDiamond(Context context) {
        super(context);
        init();
    }
    public SearchBarDiamond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarDiamond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void init() {

        // Inflating with attachToRoot true makes this bar the parent, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_diamond, this, true);
        searchBackground = (LinearLayout)findViewById(R.id.mll_searchbg);
        searchIcon = (ImageView)findViewById(R.id.img_search_icon);
        dropIcon = (ImageView)findViewById(R.id.img_search_drop);

        // The drop view gets search_icon.png and the search view gets the other theme file.
        Bitmap dropIconBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/search_icon.png");
        Bitmap searchIconBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/SHEARCH.png");

        searchIcon.setImageBitmap(searchIconBitmap);
        dropIcon.setImageBitmap(dropIconBitmap);

        // The listener receives the bar itself, not the background view that was tapped.
        searchBackground.setOnClickListener(new SearchBarDiamondClick(this));

    }


}
