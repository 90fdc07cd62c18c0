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

/**
 * Grid adapter that shows the first screenshot of each theme, sized for three columns.
 */
class ThemeListAdapter extends BaseAdapter {

	final ThemeSwitcherActivity activity;

	private LayoutInflater inflater;
	private List themes;

	public ThemeListAdapter(ThemeSwitcherActivity activity, Context context, List themes) {
		super();
        this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.themes = themes;
	}
	@Override
	public int getCount() {
		// A null list throws here, so callers must pass a list.
		return themes.size();
	}
	@Override
	public Object getItem(int arg0) {
		return themes.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ThemeInfo theme = (ThemeInfo) themes.get(arg0);
		ThemeViewHolder holder;
		if (arg1 == null) {
			// Icon size is computed only when a row is inflated. Recycled rows keep their earlier
			// size.
			arg1 = inflater.inflate(R.layout.theme_item_layout, null);
			holder = new ThemeViewHolder();
			holder.icon = (ImageView) arg1.findViewById(R.id.foto_theme_item);
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			// three columns, 9:16 previews
			params.width = (DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(20)) / 3;
			params.height = (int) (params.width * 16 / 9f);
			holder.icon.setLayoutParams(params);	
			
			arg1.setTag(holder);
		} else {
			holder = (ThemeViewHolder) arg1.getTag();
		}
		// Assumes every theme has at least one screenshot, otherwise indexing [0] throws.
		ImageLoader.getInstance().displayImage(theme.getScreenshots()[0], holder.icon, DisplayOptions.defaultOptions(), null, null);
		return arg1;
	}
}
