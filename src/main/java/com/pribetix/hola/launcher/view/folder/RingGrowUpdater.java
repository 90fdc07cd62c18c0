/*
 * Grows the ring on each frame from its base size, up to 30 percent wider and 15 percent taller,
 * then redraws the cell layout.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.ValueAnimator;

class RingGrowUpdater implements ValueAnimator.AnimatorUpdateListener {
	final int size;
	final FolderRingAnimator ring;

	RingGrowUpdater(FolderRingAnimator ring, int size) {
		this.ring = ring;
		this.size = size;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		// With size 100 and f 1, scaleX ends at 130 and scaleY at 115. At f 0 both equal the base
		// size.
		ring.scaleX = (1.0F + f * 0.3F) * size;
		ring.scaleY = (1.0F + f * 0.15F) * size;
		if (ring.cellLayout != null) {
			ring.cellLayout.invalidate();
		}
	}
}
