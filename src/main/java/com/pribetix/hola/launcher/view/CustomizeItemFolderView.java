/*
 * Tile for a folder item, which the factory creates for type 2. Style 1008 gets a FolderIcon added
 * as a child view. Every other style goes through bindFolder, which runs the app-tile binding and
 * builds a Folder bound to the item as an AppGroup. bindFolder also adds a FolderHelper and a
 * FolderClickListener, which replaces the click listener from the app binding. onClick forwards
 * clicks to the launcher.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.view.folder.Folder;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

public class CustomizeItemFolderView extends CustomizeItemAppView{
	
	static boolean enabled = true;

	
	public CustomizeItemFolderView(Context context) {
		this(context,null);
	}
	public CustomizeItemFolderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomizeItemFolderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	public static Drawable defaultDrawable = null;
	
	
	private Folder folder;
	private FolderHelper folderHelper;
	/**
	 * The item must be an AppGroup, and launcher must already be set, since Folder.create and the
	 * drag controller both come from it.
	 */
	private void bindFolder(final ItemInfo item) {
		super.bindItemInfo(item);
		this.setTag(itemInfo);
		// A local Folder is bound fully before it is stored in the field, so getFolder never sees
		// a half-bound folder.
		Folder folder = Folder.create(launcher);
		folder.setDragController(launcher.getDragController());
		folder.setmCustomizeItemFolderView(this);
		folder.bindAppGroup((AppGroup) itemInfo);
		this.folder = folder;
		folderHelper = new FolderHelper(launcher, this);
		this.setOnFocusChangeListener(launcher.focusChangeListener);
		setOnClickListener(new FolderClickListener(this));
	}

	/**
	 * 根据样式不同     添加 FolderIcon类型
	 */
	private void addFolderIcon(ItemInfo item) {
		// Uses the workspace's first child as the FolderIcon's parent. This path skips
		// super.bindItemInfo, so no shortcut layout is inflated and itemInfo stays unset.
		FolderIcon folderIcon = FolderIcon.create( R.layout.folder_icon,launcher, (ViewGroup)launcher.getWorkspace().getChildAt(0) ,(AppGroup) item,null, this);
		this.addView(folderIcon);
		folderIcon.setTag(item);
		this.setTag(item);
	}

	@Override
	public void bindItemInfo(ItemInfo item) {
		switch (item.styleId) {
		
		case 1008:
			addFolderIcon(item);
			break;
		default:
			bindFolder(item);
			break;
		}
	
	}
	public Folder getFolder() {
		return folder;
	}
	
	@Override
	public void onClick(View v) {
		launcher.onClick(v);
	}

}
