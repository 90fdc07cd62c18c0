/*
 * Marks a folder icon as animating while an animation runs, then runs an optional follow-up action
 * when it ends.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderIconAnimListener extends AnimatorListenerAdapter
{
	final Runnable endAction;
	final FolderIcon icon;
	
	FolderIconAnimListener(FolderIcon icon, Runnable endAction)
	{
		this.icon = icon;
		this.endAction = endAction;
	}

	public void onAnimationStart(Animator animation)
	{
		icon.animating = true;
	}

	public void onAnimationEnd(Animator animation)
	{
		// Animator also calls onAnimationEnd after cancel, so the flag clears and the end action
		// runs even for a cancelled animation.
		icon.animating = false;
		if (endAction != null)
			endAction.run();
	}
}
