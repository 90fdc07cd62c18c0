/*
 * Alarm callback that starts an external drag into the folder with the icon's current drag
 * payload. An app entry is first turned into a folder item that takes one cell.
 */
package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.utils.Alarm;

class FolderItemAddHandler implements OnAlarmListener
{
	final FolderIcon icon;
	
	FolderItemAddHandler(FolderIcon icon)
	{
		this.icon = icon;
	}

	public void onAlarm(Alarm alarm)
	{
		AppItem item = null;
		if ((icon.dragInfo instanceof AppEntry)) {
			AppEntry entry = (AppEntry)icon.dragInfo;
			item = entry.toAppItem();
			// The span is forced to one cell by one cell before the item goes into the folder.
			item.spanX = 1;
			item.spanY = 1;
		} else {
			item = (AppItem)icon.dragInfo;
		}
		icon.folder.beginExternalDrag(item);
	}
}
