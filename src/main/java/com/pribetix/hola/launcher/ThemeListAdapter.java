/*
 * Supplies the theme switcher's grid with one preview cell per theme, showing the theme's first
 * screenshot. Cells are recycled through a holder kept in the view tag, so inflation and sizing
 * run only when no view is passed in. The image is loaded on every call, because a recycled cell
 * may still show another theme.
 */
package com.pribetix.hola.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pribetix.hola.launcher.function.wallpaper.util.DisplayOptions;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class ThemeListAdapter extends BaseAdapter {

	final ThemeSwitcherActivity activity;

	private LayoutInflater inflater;
	/**
	 * Raw list of ThemeInfo entries; getView casts each element it reads.
	 */
	private List themes;

	public ThemeListAdapter(ThemeSwitcherActivity activity, Context context, List themes) {
		super();
        this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.themes = themes;
	}
	@Override
	public int getCount() {
		return themes.size();
	}
	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeInfo theme = (ThemeInfo) themes.get(position);
		ThemeViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied, so the size is set by hand below.
			convertView = inflater.inflate(R.layout.theme_item_layout, null);
			holder = new ThemeViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.foto_theme_item);
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			// three columns, 9:16 previews
			params.width = (DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(20)) / 3;
			params.height = (int) (params.width * 16 / 9f);
			holder.icon.setLayoutParams(params);	
			
			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(theme.getScreenshots()[0], holder.icon, DisplayOptions.defaultOptions(), null, null);
		return convertView;
	}
}
