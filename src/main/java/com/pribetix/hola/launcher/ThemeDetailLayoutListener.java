/*
 * After each layout of the detail pager, resets the side pages to 90% scale. With fewer than three
 * children, the page that is not current shrinks: child 1 at position 0, otherwise child 0. With
 * three or more children, children 0 and 2 shrink.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ThemeDetailLayoutListener implements View.OnLayoutChangeListener {

	final ThemeDetailActivity activity;

	ThemeDetailLayoutListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
		if (activity.pager.getChildCount() < 3) {
			if (activity.pager.getChildAt(1) != null) {
				if (activity.pager.getCurrentPosition() == 0) {
					View v1 = activity.pager.getChildAt(1);
					v1.setScaleY(0.9f);
					v1.setScaleX(0.9f);
				} else {
					View v1 = activity.pager.getChildAt(0);
					v1.setScaleY(0.9f);
					v1.setScaleX(0.9f);
				}
			}
		} else {
			if (activity.pager.getChildAt(0) != null) {
				View v1 = activity.pager.getChildAt(0);
				v1.setScaleY(0.9f);
				v1.setScaleX(0.9f);
			}

			if (activity.pager.getChildAt(2) != null) {
				View v3 = activity.pager.getChildAt(2);
				v3.setScaleY(0.9f);
				v3.setScaleX(0.9f);
			}
		}
	}

}
