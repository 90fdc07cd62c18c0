/*
 * Records the pager's new position as selectedIndex, which the apply listener uses to pick the
 * theme to apply.
 */
package com.pribetix.hola.launcher;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

class ThemeDetailPageListener implements RecyclerViewPager.OnPageChangedListener {

	final ThemeDetailActivity activity;

	ThemeDetailPageListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnPageChanged(int oldPosition, int newPosition) {
		activity.selectedIndex = newPosition;
	}
}
