package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pribetix.hola.launcher.R;

class FolderCloseListener extends AnimatorListenerAdapter
{
	final Folder folder;
	
	FolderCloseListener(Folder paramFolder) { folder = paramFolder; }

	/**
	 * Close completion runs before the layer reset, and state returns to 0 only after both.
	 */
	public void onAnimationEnd(Animator paramAnimator)
	{
		folder.onCloseComplete();
		folder.setLayerType(0, null);
		folder.state = 0;
	}

	/**
	 * Closing also holds state 1 while animating, the same as opening.
	 */
	public void onAnimationStart(Animator paramAnimator)
	{
		folder.sendCustomAccessibilityEvent(32, folder.getContext().getString(R.string.folder_closed));
		folder.state = 1;
	}
}
