/*
 * Follows a folder's open animation. At the start it announces the open folder and its grid size
 * for accessibility and sets state 1. At the end it sets state 2, runs an optional action and then
 * the folder's open completion.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.accessibility.AccessibilityEvent;

import com.pribetix.hola.launcher.R;

class FolderOpenListener extends AnimatorListenerAdapter
{
	final Folder folder;
	final Runnable endAction;
	
	FolderOpenListener(Folder folder, Runnable endAction)
	{
		this.folder = folder;
		this.endAction = endAction;
	}

	public void onAnimationStart(Animator animation)
	{
		// The folder_opened string is filled with the content grid's column count, then its row
		// count.
		folder.sendCustomAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, String.format(folder.getContext().getString(R.string.folder_opened), Integer.valueOf(folder.content.getCountX()), Integer.valueOf(folder.content.getCountY())));
		folder.state = 1;
	}

	public void onAnimationEnd(Animator animation)
	{
		folder.state = 2;
		// The caller's end action runs before onOpenComplete, so it already sees state 2 but none
		// of the folder's completion work.
		if (endAction != null)
			endAction.run();
		folder.onOpenComplete();
	}
}
