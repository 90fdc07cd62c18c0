package com.pribetix.hola.launcher;

import com.lsjwzh.widget.recyclerviewpager.e;

/**
 * Records the pager's current page for the apply button.
 */
class ThemeDetailPageListener implements e {

	final ThemeDetailActivity activity;

	ThemeDetailPageListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int oldPosition, int newPosition) {
		activity.selectedIndex = newPosition;
	}
}
