/*
 * Supplies the app cells for one page of the app picker grid. Each cell shows an AppEntry from the
 * given list and is added to the pager view's pendingItems. Its clicks go to the pager's shared
 * clickListener. An app already in privateApps or selectedApps is drawn with the marked overlay.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

import java.util.List;

class AppGridAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to AppEntry.
     */
    List apps;
    Context context;
    final PagerViewSelectApp pagerView;

    public AppGridAdapter(PagerViewSelectApp pgView, Context context, List listApps) {
        this.pagerView = pgView;
        this.apps = listApps;
        this.context = context;
    }

    public int getCount() {
        return apps.size();
    }

    public Object getItem(int position) {

        return apps.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp, null);
        }
        AppEntry info = (AppEntry) apps.get(position);
        convertView.setTag(info);
        BubbleTextView view = (BubbleTextView) convertView.findViewById(R.id.application_icon);
        // The icon is appended to the pager view's pendingItems on every bind.
        pagerView.pendingItems.add(view);
        view.applyShortcutInfo((AppEntry) apps.get(position));
        view.setTextColor(pagerView.getResources().getColor(R.color.mainactivity_app_name_tcolor));
        view.setOnClickListener(pagerView.clickListener);
        // An app counts as marked if it is already private or was picked in this session, matched
        // by AppEntry equality.
        if (pagerView.privateApps.contains(info) || pagerView.selectedApps.contains(info)) {
            view.setPrivateAppIconMarked(true);
            view.invalidate();
        }
        return convertView;
    }

}
