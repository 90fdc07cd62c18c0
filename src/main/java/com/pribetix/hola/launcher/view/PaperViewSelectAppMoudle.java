/*
 * Builds every page once, in the constructor, from the app list in LauncherModel.allApps: each
 * page is a 4-column GridView over a slice of at most 16 apps. PagesAdapter hands those same page
 * views to the pager. AppsAdapter fills each grid cell's BubbleTextView and makes this pager its
 * click listener, so every tap ends in onClick, which passes the tapped view's tag on as the
 * chosen item.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the installed apps 16 at a time in 4-column grids; a tap on an app tells the
 * OnAppSelectedListener which one.
 */
public class PaperViewSelectAppMoudle extends ViewPager implements View.OnClickListener {
    private final List<View> pages = new ArrayList<View>();
    private OnAppSelectedListener listener;

    public PaperViewSelectAppMoudle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is read only here, so apps added to or removed from it later never show until a
        // new pager is built.
        List<AppEntry> apps = LauncherModel.allApps;
        for (int i = 0; i < apps.size(); i += 16) {
            GridView page = new GridView(context);
            page.setNumColumns(4);
            // Each slice is a subList view backed by allApps, not a copy. With 40 apps this makes
            // three pages, holding apps 0-15, 16-31 and 32-39.
            page.setAdapter(new AppsAdapter(apps.subList(i, Math.min(i + 16, apps.size()))));
            pages.add(page);
        }
        setAdapter(new PagesAdapter());
    }

    public void setOnAppSelectedListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tapped icon's tag is cast to ItemInfo, so a tag of any other type throws here;
            // with no listener set, the tap does nothing.
            listener.onAppSelected((ItemInfo) v.getTag());
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt page view is added as it is and also returned as the key that
            // isViewFromObject compares with ==.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class AppsAdapter extends BaseAdapter {
        private final List<AppEntry> apps;

        AppsAdapter(List<AppEntry> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; only its icon's content and click listener are
            // set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.foto_apps_customize_application_inprivateapp, parent, false);
            }
            BubbleTextView icon = (BubbleTextView) convertView.findViewById(R.id.application_icon);
            icon.applyShortcutInfo(apps.get(position));
            icon.setOnClickListener(PaperViewSelectAppMoudle.this);
            return convertView;
        }
    }
}
