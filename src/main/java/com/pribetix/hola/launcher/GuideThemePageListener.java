/*
 * Keeps the guide's currentPage, which the apply listener uses to pick a theme, and the page
 * indicator in step with the pager.
 */
package com.pribetix.hola.launcher;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

class GuideThemePageListener implements RecyclerViewPager.OnPageChangedListener {

	final GuideThemeActivity activity;

	GuideThemePageListener(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnPageChanged(int oldPosition, int newPosition) {
		activity.currentPage = newPosition;
		activity.indicator.setSelected(newPosition);
	}
}
