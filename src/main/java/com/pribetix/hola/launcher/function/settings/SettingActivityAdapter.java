/*
 * List adapter for the settings screen: it holds its own copy of SettingItem rows and turns each
 * into one of four row layouts chosen by the item's type. getView inflates a layout only when no
 * recycled view is given, caches child views in a per-type holder stored as the view's tag, then
 * fills the holder from the item. SettingActivity fills the adapter through setItems and edits it
 * through the live list from getItems.
 */
package com.pribetix.hola.launcher.function.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;

import java.util.ArrayList;

public class SettingActivityAdapter extends BaseAdapter {
    /**
     * The type codes double as ListView view-type ids, so they must stay within 0 to
     * getViewTypeCount() minus one; the four values here cover 0 to 3.
     */
    public static final int ITEMVIEWTYPE_ACTIVITY = 0;
    public static final int ITEMVIEWTYPE_ICON = 3;
    public static final int ITEMVIEWTYPE_SHOW =1;
    public static final int ITEMVIEWTYPE_NULL = 2;

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    public SettingActivityAdapter(Context context){
        this.context = context;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList();
    }

    /**
     * Copies the given rows into the internal list rather than keeping the caller's list, then
     * notifies the ListView; an empty list leaves zero rows.
     */
    public void setItems(ArrayList list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller's removals change what getCount and getView
     * see; the caller must then trigger a refresh, as SettingActivity does by re-setting the
     * adapter.
     */
    public ArrayList getItems(){
        return items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    public SettingItem getEntry(int index){
        return (SettingItem)this.items.get(index);
    }

    /**
     * ListView uses this to hand getView only recycled views of the same type, which is what keeps
     * each holder cast from getTag matching the view.
     */
    public int getItemViewType(int position) {
        return getEntry(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct type codes; with a smaller count, type 3 rows would
        // fall outside the allowed range.
        return 4;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch(type){
            case ITEMVIEWTYPE_ACTIVITY:
                SettingItem item = getEntry(position);
                ActivityViewHolder beanViewHolder;
                if(convertView == null){
                    // Inflated without a parent, so the row takes default layout parameters from
                    // the ListView.
                    convertView = inflater.inflate(R.layout.setting_to_activity, null);
                    beanViewHolder = new ActivityViewHolder(this);
                    beanViewHolder.leftImage = (ImageView)convertView.findViewById(R.id.setting_item_left_image);
                    beanViewHolder.title = (TextView)convertView.findViewById(R.id.setting_item_center_title);
                    beanViewHolder.rightImage = (ImageView)convertView.findViewById(R.id.setting_item_right_image);
                    convertView.setTag(beanViewHolder);
                }else{
                    beanViewHolder = (ActivityViewHolder)convertView.getTag();
                }
               // Fresh and recycled rows are both refilled from the item, since a recycled view
               // still shows its previous row's content.
               beanViewHolder.leftImage.setImageResource(item.getIconRes());
               beanViewHolder.title.setText(item.getTitle());
               beanViewHolder.rightImage.setImageResource(item.getBackgroundRes());
            break;
            case ITEMVIEWTYPE_SHOW:
                SettingItem sitem = getEntry(position);
                ShowViewHolder showviewholder;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.setting_just_show, null);
                    showviewholder = new ShowViewHolder(this);
                    showviewholder.leftImage = (ImageView)convertView.findViewById(R.id.setting_item_left_image);
                    showviewholder.title = (TextView)convertView.findViewById(R.id.setting_item_center_title);
                    showviewholder.rightImage = (ImageView)convertView.findViewById(R.id.setting_item_right_image);
                    convertView.setTag(showviewholder);
                }else{
                    showviewholder = (ShowViewHolder)convertView.getTag();
                }
                showviewholder.leftImage.setImageResource(sitem.getIconRes());
                showviewholder.title.setText(sitem.getTitle());
                // For the default-launcher row, backgroundRes holds the switch image set by
                // SettingItem.setState, so a redraw shows the on or off state.
                showviewholder.rightImage.setImageResource(sitem.getBackgroundRes());
                break;
            case ITEMVIEWTYPE_NULL:
                // Blank rows carry no data, so a recycled blank view is returned unchanged and
                // needs no holder.
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.setting_blank_line, null);
                    convertView.setVisibility(View.VISIBLE);
                }
                break;

            case ITEMVIEWTYPE_ICON:
                SettingItem iconItem = getEntry(position);
                IconViewHolder iconViewHolder;
                if(convertView == null) {
                    convertView = inflater.inflate(R.layout.setting_just_show_icon,null);
                    iconViewHolder = new IconViewHolder(this);
                    iconViewHolder.background =(FrameLayout) convertView.findViewById(R.id.background_view_id);
                    convertView.setTag(iconViewHolder);
                }else{
                    iconViewHolder = (IconViewHolder)convertView.getTag();
                }
                 // The item's icon resource becomes the whole row's background, not the content of
                 // an image view.
                 iconViewHolder.background.setBackgroundResource(iconItem.getIconRes());
                break;
        }
        return convertView;
    }
}
