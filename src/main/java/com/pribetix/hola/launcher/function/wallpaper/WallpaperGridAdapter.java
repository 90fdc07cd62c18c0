/*
 * A grid adapter over a list of WallpaperInfo items. Each cell is inflated once and then recycled:
 * a ViewHolder stored in the view's tag keeps the WallpaperItemView, so later binds skip
 * findViewById. ListLoadHandler builds a new adapter after every load rather than updating an
 * existing one.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.function.wallpaper.views.WallpaperItemView;

import java.util.ArrayList;

class WallpaperGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;
    final WallpaperPageFragment fragment;

    public WallpaperGridAdapter(WallpaperPageFragment fragment, Context context, ArrayList list) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public int getCount() {
        // The list is held by reference, so a null list throws here.
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperInfo item = (WallpaperInfo)items.get(position);
        // A recycled convertView already carries its holder, so only new views are inflated and
        // tagged.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallpaper_item_layout,null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.itemView = (WallpaperItemView) convertView.findViewById(R.id.wallpaperItemView);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.itemView.setModel(item);
        return convertView;
    }
}
