/*
 * Scrolls a folder's ScrollView vertically while a touch is near its edges. It is a
 * support-library auto-scroll helper set to react at once, with no ramping.
 */
package com.pribetix.hola.launcher.view.folder;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public class FolderAutoScroller extends AutoScrollHelper
{
	private final ScrollView scrollView;
	
	public FolderAutoScroller(ScrollView scrollView)
	{
		super(scrollView);
		this.scrollView = scrollView;
		// Zero activation delay and zero ramp durations make scrolling start and stop at full
		// speed at once, capped at 1500 on each axis.
		setActivationDelay(0);
		setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
		setExclusive(true);
		setMaximumVelocity(1500.0F, 1500.0F);
		setRampUpDuration(0);
		setRampDownDuration(0);
	}

	@Override
	public void scrollTargetBy(int dx, int dy) {
		scrollView.scrollBy(dx, dy);
	}

	@Override
	public boolean canTargetScrollHorizontally(int direction) {
		return false;
	}

	@Override
	public boolean canTargetScrollVertically(int direction) {
		return scrollView.canScrollVertically(direction);
	}
}
