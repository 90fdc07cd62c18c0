/*
 * When run, stops hiding a dropped item in the folder icon's preview, shows it in the folder and
 * redraws the icon.
 */
package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.model.info.AppItem;

class ShowDroppedItemRunnable implements Runnable
{
	final FolderIcon icon;
	final AppItem item;

	ShowDroppedItemRunnable(FolderIcon icon, AppItem item)
	{
		this.icon = icon;
		this.item = item;
	}

	public void run()
	{
		icon.hiddenItems.remove(item);
		icon.folder.showItem(item);
		icon.invalidate();
	}
}
