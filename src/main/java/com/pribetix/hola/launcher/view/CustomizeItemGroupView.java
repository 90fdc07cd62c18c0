/*
 * Tile that shows a group of items in its own CellLayout grid under an optional title bar.
 * bindItemInfo runs the base binding, inflates the group layout and finds the title and grid
 * views. bindGroup then sizes the grid, styles the title and background, and finally calls
 * bindChildren. Child AppItem and AppGroup entries are built through the shared createView
 * factory, and AppInfo entries become ShortcutView widgets. Each child goes at its own cellX/cellY
 * with spanX/spanY, and a failed placement is only logged.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.AppInfo;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.GroupInfo;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.util.ArrayList;

public class CustomizeItemGroupView extends CustomizeItemBaseView {


	private GroupInfo groupInfo;
	private ImageView titleIcon;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private CellLayout cellLayout;
	/**
	 * A groupBackgroundPath containing this name uses the bundled nine-patch
	 * R.drawable.viewgroup_bg instead of a theme bitmap.
	 */
	private final String bgName = "viewgroup_bg.9";
	
	public CustomizeItemGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomizeItemGroupView(Context context) {
		this(context, null);
	}

	public CustomizeItemGroupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	@Override
	public CellLayout getmCellLayout() {
		return cellLayout;
	}
	@Override
	public void bindItemInfo(ItemInfo info) {
		super.bindItemInfo(info);
		LayoutInflater.from(getContext()).inflate(R.layout.custom_item_group_view, this, true);
		this.groupInfo = (GroupInfo) info;
		titleLayout = (RelativeLayout) findViewById(R.id.group_title_rl);
		titleIcon = (ImageView) findViewById(R.id.group_title_icon);
		titleText = (TextView) findViewById(R.id.category_titile);
		cellLayout = (CellLayout) findViewById(R.id.group_celllayout);
		// A non-GroupInfo item already threw at the cast above. A null item leaves the inflated
		// layout with an empty grid.
		if (groupInfo == null)
			return;
		
		bindGroup();
	}

	public void bindGroup() {
		// The launcher receives clicks and long presses on empty grid space; sound effects are
		// turned off for them.
		cellLayout.setOnLongClickListener(launcher);
		cellLayout.setOnClickListener(launcher);
		cellLayout.setSoundEffectsEnabled(false);
		
		// The grid must be sized before bindChildren places anything, because children are placed
		// by cell coordinates.
		cellLayout.setGridSize(groupInfo.countX, groupInfo.countY);
		
		if(groupInfo == null) {
			return ;
		}
		if(groupInfo.title == null || groupInfo.title.equals("")) {
			titleText.setVisibility(GONE);
		}else {
			titleText.setText(groupInfo.title);
			titleText.setTextColor(Color.parseColor(groupInfo.textColor));
		}
		
		if(groupInfo.iconPath != null) {
			BitmapDrawable itemInfoDrawable = new BitmapDrawable(ThemeUtils.loadThemeBitmap(launcher, groupInfo.iconPath));
			titleIcon.setImageDrawable(itemInfoDrawable);
		}
		
		if(groupInfo.groupBackgroundPath != null) {
			if (groupInfo.groupBackgroundPath.contains(bgName)) {
				cellLayout.setBackground(launcher.getResources().getDrawable(R.drawable.viewgroup_bg));
			} else {
				if (!"".equals(groupInfo.groupBackgroundPath))
					cellLayout.setBackground(new BitmapDrawable(ThemeUtils.loadThemeBitmap(launcher,groupInfo.groupBackgroundPath)));
			}

			// When a group background is set, the title icon becomes a 2.5 by 14.5 dp bar with
			// 8.5, 3.5 and 4.5 dp left, top and right margins, centred vertically.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(2.5f), DimenUtils.dpToPx(14.5f));
			params.setMargins(DimenUtils.dpToPx(8.5f), DimenUtils.dpToPx(3.5f), DimenUtils.dpToPx(4.5f), 0);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			titleIcon.setLayoutParams(params);
		}
		
		// The whole title bar shows only when the title is non-empty and iconPath is non-null.
		if(groupInfo.title == null || groupInfo.title.equals("") ||  groupInfo.iconPath == null ) {
			titleLayout.setVisibility(GONE);
		}
		
		bindChildren();
	}


	private void bindChildren() {
		// Children are placed in list order. An entry that is none of the three handled types is
		// skipped.
		ArrayList<ItemInfo> childrenList = (ArrayList<ItemInfo>) groupInfo.children;
		ItemInfo info = null;
		for (int i = 0; i < childrenList.size(); i++) {
			info = childrenList.get(i);
			if (info instanceof AppItem) {
				addAppItem((AppItem) info);
			} else if (info instanceof AppGroup) {
				addAppGroup((AppGroup) info);
			} else if (info instanceof AppInfo) {
				addAppInfo((AppInfo) info);
			}
		}
	}

	private void addAppInfo(AppInfo info) {
		if(info != null) {
			// The AppInfo keeps a reference to its ShortcutView, and updateAppWidget(null) runs
			// before the view is placed.
			ShortcutView shortcutView = new ShortcutView(launcher, info, true);
			
			info.shortcutView = shortcutView;
			info.shortcutView.updateAppWidget(null);
			info.shortcutView.setTag(info);
			
			
			info.setLauncher(launcher);
			CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(info.cellX,info.cellY,info.spanX,info.spanY);
			// A false result from addViewToCellLayout, for example when the target cells can't
			// hold the view, is only logged; binding continues with the next child.
			boolean ret = cellLayout.addViewToCellLayout(shortcutView, -1, (int)groupInfo.screen, layoutParams, true,false);
			if(!ret) {
				Log.e("group_error", "insert into group:"+groupInfo.title + " shortcut: is error");
			}
		}
	}
	
	private void addAppItem(AppItem item) {
		if(item != null) {
			// Nested items go through the static factory, which also sets the launcher and binds
			// them before they are placed.
			View view = this.createView(launcher,item);
			CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(item.cellX,item.cellY,item.spanX,item.spanY);
			
			view.setTag(item);
			boolean ret = this.cellLayout.addViewToCellLayout(view, -1, (int)groupInfo.screen, layoutParams, true,false);
			if(!ret) {
				Log.e("folder_error", "insert into folder:"+groupInfo.title + " shortcut:"+item.title+" is error");
			}
		}
	}
	
	private void addAppGroup(AppGroup item) {
		if(item != null) {
			View view = this.createView(launcher,item);
			CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(item.cellX,item.cellY,item.spanX,item.spanY);
			
			view.setTag(item);
			boolean ret = this.cellLayout.addViewToCellLayout(view, -1, (int)groupInfo.screen, layoutParams, true,false);
			if(!ret) {
				Log.e("group_error", "insert into group:"+groupInfo.title + " folder:"+item.title+" is error");
			}
		}
	}
	
	/**
	 * Empty, so clicks on the tile itself do nothing; grid clicks go to the launcher.
	 */
	@Override
	public void onClick(View view) {
	}

	
}
