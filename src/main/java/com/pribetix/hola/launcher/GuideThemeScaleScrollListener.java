/*
 * While the guide pager scrolls, scales each visible page between 90% and 100%. The scale depends
 * on how far the page's left edge sits from center, which is the left position a page as wide as
 * the first child has when centered.
 */
package com.pribetix.hola.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GuideThemeScaleScrollListener extends RecyclerView.OnScrollListener {

	final GuideThemeActivity activity;

	GuideThemeScaleScrollListener(GuideThemeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int childCount = recyclerView.getChildCount();
		int midWidth = recyclerView.getChildAt(0).getWidth();
		int center = (recyclerView.getWidth() - midWidth) / 2;
		// scale each page down by its distance from the center slot
		for (int i = 0; i < childCount; i++) {
			View view = recyclerView.getChildAt(i);
			float ratio = 0;
			if (view.getLeft() <= center) {
				if (view.getLeft() >= center - view.getWidth()) {
					// For example, with center 100 and a page width of 400, a left edge at 0 gives
					// ratio 0.25 and scale 0.975.
					ratio = (float) (center - view.getLeft()) * 1.0f / view.getWidth();
				} else {
					ratio = 1f;
				}
				view.setScaleY(1.0f - 0.1f * ratio);
				view.setScaleX(1.0f - 0.1f * ratio);
			} else {
				if (view.getLeft() <= recyclerView.getWidth() - center) {
					// With a parent width of 600, center 100, width 400 and a left edge at 300,
					// the ratio is (600 - 100 - 300) / 400 = 0.5 and the scale is 0.95.
					ratio = (float) (recyclerView.getWidth() - center - view.getLeft()) * 1.0f / view.getWidth();
				}
				view.setScaleY(0.9f + 0.1f * ratio);
				view.setScaleX(0.9f + 0.1f * ratio);
			}

		}
	}

}
