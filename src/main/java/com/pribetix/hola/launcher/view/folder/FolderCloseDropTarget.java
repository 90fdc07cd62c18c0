package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.utils.Alarm;

class FolderCloseDropTarget implements OnAlarmListener
{
	final Folder folder;
	
	FolderCloseDropTarget(Folder paramFolder) { folder = paramFolder; }

	/**
	 * Fires when the alarm expires. The alarm argument itself is ignored.
	 */
	public void onAlarm(Alarm paramDragObject)
	{
		folder.completeDragExit();
	}
}
