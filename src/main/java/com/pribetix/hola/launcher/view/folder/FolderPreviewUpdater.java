/*
 * Update listener that moves a folder icon's preview from a start offset toward a target
 * translation and scale, or back again when reversed. It redraws the icon on each frame.
 */
package com.pribetix.hola.launcher.view.folder;

import android.animation.ValueAnimator;

class FolderPreviewUpdater implements ValueAnimator.AnimatorUpdateListener
{
	final boolean reverse;
	final float startX;
	final float startY;
	final PreviewParams target;
	final FolderIcon icon;
	
	FolderPreviewUpdater(FolderIcon icon, boolean reverse, float startX, PreviewParams target, float startY)
	{
		this.icon = icon;
		this.reverse = reverse;
		this.startX = startX;
		this.target = target;
		this.startY = startY;
	}

	public void onAnimationUpdate(ValueAnimator animation)
	{
		float f = ((Float)animation.getAnimatedValue()).floatValue();
		if (reverse)
		{
			// A reversed run maps the animated value from 0..1 to 1..0 and fades the preview
			// background by the same fraction. At value 0.25, f and alpha are both 0.75.
			f = 1.0F - f;
			icon.previewBackground.setAlpha(f);
		}
		icon.animParams.transX = (startX + f * (target.transX - startX));
		icon.animParams.transY = (startY + f * (target.transY - startY));
		// Scale always starts from 1. With target scale 0.5 and f 0.5 it gives 0.75.
		icon.animParams.scale = (1.0F + f * (target.scale - 1.0F));
		icon.invalidate();
	}
}
