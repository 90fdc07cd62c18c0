package com.pribetix.hola.launcher.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import com.pribetix.hola.launcher.function.wallpaper.util.DensityUtils;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the category tabs once categories have loaded; on failure the tabs stay hidden.
 */
class CategoryLoadedListener implements CategoryCallback {
    final WallpaperActivity activity;

    CategoryLoadedListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // This is the manager's shared list itself, not a copy.
            activity.categories = activity.getWallpaperManager().getCategories();
            List titles = new ArrayList();

            for (int i = 0; i < activity.categories.size(); i++) {
                WallpaperCategory category = (WallpaperCategory)activity.categories.get(i);
                // A category with no name in the current language is left out of titles, so titles
                // can be shorter than categories, which shifts every tab after it.
                if (DensityUtils.isChinese()) {
                    if (!TextUtils.isEmpty(category.chineseName)) {
                        titles.add(category.chineseName);
                    }

                }else if(!TextUtils.isEmpty(category.name)){
                    titles.add(category.name);
                }



            }

            activity.indicator.setVisibility(View.VISIBLE);
            WallpaperPagerAdapter pagerAdapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), activity.categories, titles);
            activity.viewPager.setAdapter(pagerAdapter);
            activity.indicator.setViewPager(activity.viewPager);
        }
    }
}
