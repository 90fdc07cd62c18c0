/*
 * Supplies one page of apps to a grid. The picked set lives in the activity's appInfos and is
 * shared with the tap listener. Marks drawn here and toggles made there therefore stay in step.
 */
package com.pribetix.hola.launcher.view.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

import java.util.List;

/**
 * One page of apps on the add/remove screen; picked apps show their mark.
 */
class AppGridAdapter extends BaseAdapter {
    final AddItemIntoFolderActivity activity;
    final Context context;
    /**
     * A raw list whose elements getView casts to AppEntry.
     */
    final List apps;

    AppGridAdapter(AddItemIntoFolderActivity activity, Context context, List apps) {
        this.activity = activity;
        this.context = context;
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
        if (convertView == null) {
            // A view is inflated only when the grid has none to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.foto_apps_customize_application_inprivateapp, parent, false);
        }
        AppEntry app = (AppEntry) apps.get(position);
        BubbleTextView view = (BubbleTextView) convertView.findViewById(R.id.application_icon);
        view.applyShortcutInfo(app);
        // The mark is set again on every bind, because a reused view may still show the mark of
        // another app.
        view.setPrivateAppIconMarked(activity.appInfos.contains(app));
        // One listener from the activity handles taps on every icon of every page.
        view.setOnClickListener(activity.clickListener);
        return convertView;
    }
}
