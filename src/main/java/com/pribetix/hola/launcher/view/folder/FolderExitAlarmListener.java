/*
 * Alarm callback that finishes a drag leaving the folder by calling completeDragExit when the
 * alarm fires.
 */
package com.pribetix.hola.launcher.view.folder;

import com.pribetix.hola.launcher.control.OnAlarmListener;
import com.pribetix.hola.launcher.utils.Alarm;

class FolderExitAlarmListener implements OnAlarmListener
{
	final Folder folder;
	
	FolderExitAlarmListener(Folder folder) { this.folder = folder; }

	public void onAlarm(Alarm alarm)
	{
		folder.completeDragExit();
	}
}
