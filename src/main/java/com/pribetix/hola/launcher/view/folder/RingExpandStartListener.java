/*
 * Hides the folder icon's preview background when the ring starts to grow, so only the ring shows.
 * RingCollapseEndListener shows the background again.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RingExpandStartListener extends AnimatorListenerAdapter {
	final FolderRingAnimator ring;

	RingExpandStartListener(FolderRingAnimator ring) {
		this.ring = ring;
	}

	public void onAnimationStart(Animator animation) {
		if (ring.folderIcon != null) {
			ring.folderIcon.previewBackground.setVisibility(View.INVISIBLE);
		}
	}
}
