package com.pribetix.hola.launcher;

import com.lsjwzh.widget.recyclerviewpager.e;

/**
 * Keeps currentPage and the indicator in step with the pager.
 */
class GuideThemePageListener implements e {

	final GuideThemeActivity activity;

	GuideThemePageListener(GuideThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int oldPosition, int newPosition) {
		activity.currentPage = newPosition;
		activity.indicator.setSelected(newPosition);
	}
}
