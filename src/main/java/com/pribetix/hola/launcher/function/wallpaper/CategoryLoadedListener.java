/*
 * Receives the result of the category load started by WallpaperActivity and turns it into the
 * activity's tabbed pager. On success it copies the manager's shared category list into the
 * activity and builds two parallel lists: the titles and the categories to show. It then attaches
 * a WallpaperPagerAdapter and binds the tab indicator to the pager. On failure nothing changes,
 * and the indicator keeps whatever visibility the layout gave it.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.text.TextUtils;
import android.view.View;

import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperCategory;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadedListener implements CategoryCallback {
    final WallpaperActivity activity;

    CategoryLoadedListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The activity keeps a reference to the singleton's own list, not a copy, so a later
            // reload clears and refills this same list.
            activity.categories = activity.getWallpaperManager().getCategories();
            List titles = new ArrayList();
            List shown = new ArrayList();

            for (int i = 0; i < activity.categories.size(); i++) {
                WallpaperCategory category = (WallpaperCategory)activity.categories.get(i);
                // A category with no name in the current language gets no tab; shown keeps the
                // categories of the tabs, in the same order as titles.
                if (DimenUtils.isChinese(activity)) {
                    if (!TextUtils.isEmpty(category.chineseName)) {
                        titles.add(category.chineseName);
                        shown.add(category);
                    }

                }else if(!TextUtils.isEmpty(category.name)){
                    titles.add(category.name);
                    shown.add(category);
                }



            }

            // The adapter must be set on the pager before setViewPager, because the indicator
            // reads its tabs from the pager's adapter.
            activity.indicator.setVisibility(View.VISIBLE);
            WallpaperPagerAdapter pagerAdapter = new WallpaperPagerAdapter(activity, activity.getSupportFragmentManager(), shown, titles);
            activity.viewPager.setAdapter(pagerAdapter);
            activity.indicator.setViewPager(activity.viewPager);
        }
    }
}
