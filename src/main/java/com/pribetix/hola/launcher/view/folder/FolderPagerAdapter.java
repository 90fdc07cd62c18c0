/*
 * Gives a ViewPager a fixed list of prebuilt page views. It adds a page to the container when the
 * pager needs it and removes it when the pager drops it. Each page view serves as its own key
 * object.
 */
package com.pribetix.hola.launcher.view.folder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribetix.hola.launcher.R;

import java.util.List;

/**
 * The pages of the add/remove screen; the context is that screen, whose dots follow the page.
 */
class FolderPagerAdapter extends PagerAdapter {
    final Context context;
    final List<View> pages;

    FolderPagerAdapter(Context context, List<View> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The view itself is returned as the key, which isViewFromObject compares by identity.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Marks the dot of the page shown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The context must be AddItemIntoFolderActivity, and its dots are taken to have the same
        // indices as the pages.
        List dots = ((AddItemIntoFolderActivity) context).pageIndicators;
        // Every dot is reset on each call, so only the current page's dot looks selected; for
        // position 2 of 4 pages, dot 2 is selected and dots 0, 1 and 3 are plain.
        for (int i = 0; i < dots.size(); i++) {
            ((ImageView) dots.get(i)).setImageResource(i == position
                    ? R.drawable.change_pager_tip_selected : R.drawable.change_pager_tip);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
