/*
 * Follows a folder's close animation. At the start it announces the close for accessibility and
 * sets the folder's state to 1. At the end it runs the folder's close completion, removes the
 * folder's layer and sets state 0.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pribetix.hola.launcher.R;

class FolderCloseListener extends AnimatorListenerAdapter
{
	final Folder folder;
	
	FolderCloseListener(Folder folder) { this.folder = folder; }

	public void onAnimationEnd(Animator animation)
	{
		folder.onCloseComplete();
		folder.setLayerType(View.LAYER_TYPE_NONE, null);
		folder.state = 0;
	}

	public void onAnimationStart(Animator animation)
	{
		folder.sendCustomAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, folder.getContext().getString(R.string.folder_closed));
		// FolderOpenListener also sets 1 when its animation starts, so 1 marks either animation as
		// running.
		folder.state = 1;
	}
}
