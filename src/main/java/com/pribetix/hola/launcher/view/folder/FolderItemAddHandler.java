package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.utils.Alarm;

class FolderItemAddHandler implements OnAlarmListener
{
	final FolderIcon icon;
	
	FolderItemAddHandler(FolderIcon paramFolderIcon)
	{
		icon = paramFolderIcon;
	}

	public void onAlarm(Alarm paramDragObject)
	{
		AppItem localAppItem = null;
		// An AppEntry is converted to an AppItem and forced to a 1x1 span. Any other dragInfo must
		// already be an AppItem, or the cast throws.
		if ((icon.dragInfo instanceof AppEntry)) {
			AppEntry bigLocalAppItem = (AppEntry)icon.dragInfo;
			localAppItem = bigLocalAppItem.toAppItem();
			localAppItem.spanX = 1;
			localAppItem.spanY = 1;
		} else {
			localAppItem = (AppItem)icon.dragInfo;
		}
		icon.folder.beginExternalDrag(localAppItem);
	}
}
