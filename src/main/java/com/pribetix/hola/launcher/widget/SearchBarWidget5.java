/*
 * Search bar drawn from four theme images: left and right caps, a middle line and the search icon.
 * init first inflates the layout so the image views exist, then looks them up and loads each
 * bitmap by its theme path. It sets each bitmap on its view and finally routes clicks on the root
 * layout to a listener built around this bar. Every constructor calls init.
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

public class SearchBarWidget5 extends LinearLayout{
    private ImageView searchIcon;
    private LinearLayout rootLayout;
    private ImageView leftImage,rightImage,middleLine;

    public SearchBarWidget5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public SearchBarWidget5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidget5(Context context) {
        super(context);
        init();
    }

    public void init() {

        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar5, this, true);

        // These lookups must follow inflation; an id missing from the bar5 layout gives null and
        // fails when its bitmap is set below.
        leftImage = (ImageView)findViewById(R.id.img_left);
        middleLine = (ImageView)findViewById(R.id.img_middleline);
        rightImage = (ImageView)findViewById(R.id.img_right);
        rootLayout = (LinearLayout)findViewById(R.id.ll_bg_root);
        searchIcon = (ImageView)findViewById(R.id.img_searchbar1_btn);

        // get resource
        Bitmap searchIconBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/search/search_icon.png");
        // All four bitmaps come from the icon/search folder of the current theme.
        Bitmap leftImageBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/search_left.png");
        Bitmap rightImageBitmap = ThemeUtils.loadThemeBitmap(getContext(),"icon/search/search_right.png");
        Bitmap middleLineBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/search/middle_line.png");


        // set resource to views
        middleLine.setImageBitmap(middleLineBitmap);
        leftImage.setImageBitmap(leftImageBitmap);
        rightImage.setImageBitmap(rightImageBitmap);
        searchIcon.setImageBitmap(searchIconBitmap);



        // Clicks are taken on the root layout rather than on the search icon alone.
        rootLayout.setOnClickListener(new SearchBarWidget5Click(this));

    }

}
