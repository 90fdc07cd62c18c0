package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for lsjwzh's RecyclerViewPager: no registry serves it. A RecyclerView (the stand-in
 * in android.support.v7.widget) that keeps one page centred: after a drag it settles on the
 * page nearest the centre, or after a fling on the next page in the fling's direction, and it
 * tells its OnPageChangedListeners when the page changes, and on every scrollToPosition.
 */
public class RecyclerViewPager extends RecyclerView {

	/** Told the old and the new page when the pager moves to another page. */
	public interface OnPageChangedListener {
		void OnPageChanged(int oldPosition, int newPosition);
	}

	private final List<OnPageChangedListener> pageListeners = new ArrayList<OnPageChangedListener>();
	private final int minFlingVelocity;
	private int currentPage;
	private int dragStartPage = NO_POSITION;

	/** Finishes a settle that stopped off centre (its distance was a guess). */
	private final Runnable recenter = new Runnable() {
		@Override
		public void run() {
			View child = centerChild();
			if (getScrollState() == SCROLL_STATE_IDLE && child != null && Math.abs(offCenter(child)) > 1) {
				smoothScrollToPosition(getChildAdapterPosition(child));
			}
		}
	};

	public RecyclerViewPager(Context context) {
		this(context, null);
	}

	public RecyclerViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void addOnPageChangedListener(OnPageChangedListener listener) {
		pageListeners.add(listener);
	}

	/** The page nearest the centre. */
	public int getCurrentPosition() {
		View child = centerChild();
		int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
		return position == NO_POSITION ? currentPage : position;
	}

	/** Centres the page at the next layout and reports it as the current page. */
	@Override
	public void scrollToPosition(int position) {
		int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
		if (count > 0) {
			position = Math.max(0, Math.min(position, count - 1));
		}
		super.scrollToPosition(position);
		int old = currentPage;
		currentPage = position;
		firePageChanged(old, position);
	}

	/** Settles on a page: the next one the fling points to, or the nearest when it is too slow. */
	@Override
	public boolean fling(int velocityX, int velocityY) {
		if (getAdapter() == null || getLayoutManager() == null || getAdapter().getItemCount() == 0) {
			return false;
		}
		LayoutManager lm = getLayoutManager();
		int v = lm.canScrollHorizontally() ? velocityX : velocityY;
		if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getReverseLayout()) {
			v = -v;
		}
		int nearest = getCurrentPosition();
		int from = dragStartPage == NO_POSITION ? nearest : dragStartPage;
		int target = nearest;
		if (v >= minFlingVelocity) {
			target = Math.max(from + 1, nearest);
		} else if (v <= -minFlingVelocity) {
			target = Math.min(from - 1, nearest);
		}
		dragStartPage = NO_POSITION;
		smoothScrollToPosition(Math.max(0, Math.min(target, getAdapter().getItemCount() - 1)));
		return true;
	}

	@Override
	protected boolean isCentering() {
		return true;
	}

	@Override
	public void onScrollStateChanged(int state) {
		if (state == SCROLL_STATE_DRAGGING) {
			if (dragStartPage == NO_POSITION) {
				dragStartPage = getCurrentPosition();
			}
		} else if (state == SCROLL_STATE_IDLE) {
			dragStartPage = NO_POSITION;
			int page = getCurrentPosition();
			if (page != currentPage) {
				int old = currentPage;
				currentPage = page;
				firePageChanged(old, page);
			}
			removeCallbacks(recenter);
			post(recenter);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldw > 0 && oldh > 0) {
			// Keep the current page centred in the new size.
			super.scrollToPosition(currentPage);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(recenter);
	}

	private void firePageChanged(int oldPosition, int newPosition) {
		for (OnPageChangedListener l : new ArrayList<OnPageChangedListener>(pageListeners)) {
			l.OnPageChanged(oldPosition, newPosition);
		}
	}

	private View centerChild() {
		View best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int d = Math.abs(offCenter(child));
			if (d < bestDistance) {
				bestDistance = d;
				best = child;
			}
		}
		return best;
	}

	/** How far the child's centre lies past the centre of the pager's content area. */
	private int offCenter(View child) {
		LayoutManager lm = getLayoutManager();
		if (lm != null && lm.canScrollHorizontally()) {
			int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
			return (child.getLeft() + child.getRight()) / 2 - center;
		}
		int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		return (child.getTop() + child.getBottom()) / 2 - center;
	}
}
