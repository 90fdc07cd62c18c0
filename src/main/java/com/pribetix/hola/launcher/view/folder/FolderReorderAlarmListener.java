/*
 * Alarm callback that reorders the folder's items from its empty cell to its target cell. Both
 * cells are read when the alarm fires, not when it was set.
 */
package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.utils.Alarm;

class FolderReorderAlarmListener implements OnAlarmListener
{
	final Folder folder;
	
	FolderReorderAlarmListener(Folder folder) { this.folder = folder; }

	public void onAlarm(Alarm alarm)
	{
		folder.reorderItems(folder.emptyCell, folder.targetCell);
	}
}
