/*
 * When the ring's shrink animation ends, removes the ring from the cell layout and shows the
 * folder icon's preview background again. Either step is skipped if its target is null. Animator
 * also calls this after cancel, so animateIn cancelling a collapse runs it too.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RingCollapseEndListener extends AnimatorListenerAdapter {
	final FolderRingAnimator ring;

	RingCollapseEndListener(FolderRingAnimator ring) {
		this.ring = ring;
	}

	public void onAnimationEnd(Animator animation) {
		if (ring.cellLayout != null) {
			ring.cellLayout.hideFolderRing(ring);
		}
		if (ring.folderIcon != null) {
			ring.folderIcon.previewBackground.setVisibility(View.VISIBLE);
		}
	}
}
