/*
 * Shrinks the ring on each frame from its grown size back to its base size, then asks the cell
 * layout to redraw.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.ValueAnimator;

class RingCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {
	final int size;
	final FolderRingAnimator ring;

	RingCollapseUpdater(FolderRingAnimator ring, int size) {
		this.ring = ring;
		this.size = size;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		// Width shrinks from 1.3 to 1.0 times size and height from 1.15. With size 100 and f 0.5,
		// scaleX is 115 and scaleY is 107.5.
		ring.scaleX = ((1.0F + (1.0F - f) * 0.3F) * size);
		ring.scaleY = ((1.0F + (1.0F - f) * 0.15F) * size);
		if (ring.cellLayout != null)
			ring.cellLayout.invalidate();
	}
}
