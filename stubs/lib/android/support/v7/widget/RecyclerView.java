package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support-v7 RecyclerView: no registry serves it under this name. A small list
 * that does the job: it creates and binds its adapter's items, keeps only the visible ones as
 * children (in adapter order, reusing the views that scroll out), lays them out in a row or a
 * column as its {@link LinearLayoutManager} says (each child gets the list's size on the other
 * axis and its own size from its LayoutParams), scrolls by touch drag, fling, scrollBy and
 * scrollToPosition, and reports scrolls to its OnScrollListeners (after a layout that moves the
 * visible items it reports (0, 0), as the real one does).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {
	public static final int NO_POSITION = -1;
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	// Up to 8 spare holders per view type; the support library's pool keeps 5 by default.
	private static final int MAX_SCRAP = 8;

	private Adapter adapter;
	private LayoutManager layout;
	private boolean hasFixedSize;
	private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

	/** The items shown, in adapter order, and the same by position. */
	private final ArrayList<ViewHolder> laid = new ArrayList<ViewHolder>();
	private SparseArray<ViewHolder> shown = new SparseArray<ViewHolder>();
	/** Holders out of view, kept for reuse, by view type. */
	private final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<ArrayList<ViewHolder>>();

	// The anchor: the adapter position of the first item shown and where it starts, measured along
	// the list's axis from its start edge (the right or bottom edge when the layout is reversed).
	private int firstPos;
	private int firstOffset;
	private int pendingPos = NO_POSITION;
	private int reportedFirst = NO_POSITION;
	private int reportedOffset;
	private int reportedCount;

	private int scrollState = SCROLL_STATE_IDLE;
	private final OverScroller scroller;
	private int lastFlingX;
	private int lastFlingY;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	private final Runnable flinger = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int dx = scroller.getCurrX() - lastFlingX;
			int dy = scroller.getCurrY() - lastFlingY;
			lastFlingX += dx;
			lastFlingY += dy;
			int wanted = isVertical() ? dy : dx;
			int done = wanted == 0 ? 0 : scrollByInternal(dx, dy);
			if (more && done == wanted) {
				postOnAnimation(this);
			} else {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_IDLE);
			}
		}
	};

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		scroller = new OverScroller(context);
	}

	public void setAdapter(Adapter adapter) {
		stopScroll();
		if (this.adapter != null) {
			this.adapter.observers.remove(this);
		}
		removeAllViews();
		laid.clear();
		shown.clear();
		scrap.clear();
		this.adapter = adapter;
		if (adapter != null) {
			adapter.observers.add(this);
		}
		pendingPos = 0;
		reportedFirst = NO_POSITION;
		requestLayout();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LayoutManager layout) {
		this.layout = layout;
		requestLayout();
	}

	public LayoutManager getLayoutManager() {
		return layout;
	}

	/** A hint only: this list lays itself out the same way either way. */
	public void setHasFixedSize(boolean hasFixedSize) {
		this.hasFixedSize = hasFixedSize;
	}

	public void addOnScrollListener(OnScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeOnScrollListener(OnScrollListener listener) {
		scrollListeners.remove(listener);
	}

	public int getScrollState() {
		return scrollState;
	}

	/** Called on every change of the scroll state, before the listeners. */
	public void onScrollStateChanged(int state) {
	}

	/** Called on every scroll, before the listeners. */
	public void onScrolled(int dx, int dy) {
	}

	/** Whether items settle centred in the list rather than at its start (a pager says yes). */
	protected boolean isCentering() {
		return false;
	}

	public int getChildAdapterPosition(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp instanceof LayoutParams && ((LayoutParams) lp).holder != null) {
			return ((LayoutParams) lp).holder.position;
		}
		return NO_POSITION;
	}

	/** Shows the item at the list's start (centred, when centering) at the next layout. */
	public void scrollToPosition(int position) {
		stopScroll();
		// The item always goes to the start, or the centre; the support LinearLayoutManager
		// scrolls only as far as needed to make it visible.
		pendingPos = position;
		requestLayout();
	}

	public void smoothScrollToPosition(int position) {
		if (adapter == null || layout == null || adapter.getItemCount() == 0) {
			return;
		}
		position = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
		if (laid.isEmpty()) {
			scrollToPosition(position);
			return;
		}
		int d = reverse(distanceTo(position));
		smoothScrollBy(isVertical() ? 0 : d, isVertical() ? d : 0);
	}

	public void smoothScrollBy(int dx, int dy) {
		int d = isVertical() ? dy : dx;
		removeCallbacks(flinger);
		scroller.abortAnimation();
		if (d == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		lastFlingX = 0;
		lastFlingY = 0;
		int duration = Math.min(600, 200 + Math.abs(d) * 300 / Math.max(1, axisSize()));
		scroller.startScroll(0, 0, isVertical() ? 0 : d, isVertical() ? d : 0, duration);
		setScrollState(SCROLL_STATE_SETTLING);
		postOnAnimation(flinger);
	}

	/**
	 * Flings the list with the given velocity in pixels per second (positive shows what lies
	 * further right or down). Returns false when the velocity is too small to fling.
	 */
	public boolean fling(int velocityX, int velocityY) {
		if (layout == null || adapter == null) {
			return false;
		}
		int v = isVertical() ? (layout.canScrollVertically() ? velocityY : 0)
				: (layout.canScrollHorizontally() ? velocityX : 0);
		if (Math.abs(v) < minFlingVelocity) {
			return false;
		}
		v = Math.max(-maxFlingVelocity, Math.min(v, maxFlingVelocity));
		removeCallbacks(flinger);
		lastFlingX = 0;
		lastFlingY = 0;
		scroller.fling(0, 0, isVertical() ? 0 : v, isVertical() ? v : 0,
				Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
		setScrollState(SCROLL_STATE_SETTLING);
		postOnAnimation(flinger);
		return true;
	}

	public void stopScroll() {
		removeCallbacks(flinger);
		scroller.abortAnimation();
		setScrollState(SCROLL_STATE_IDLE);
	}

	/** Scrolls the list's content along its axis; the other axis is ignored. */
	@Override
	public void scrollBy(int x, int y) {
		scrollByInternal(x, y);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return layout != null && layout.canScrollHorizontally() && canScrollAlong(direction);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return layout != null && layout.canScrollVertically() && canScrollAlong(direction);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(flinger);
		scroller.abortAnimation();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		fill();
		if (getChildCount() > 0 && (firstPos != reportedFirst || firstOffset != reportedOffset
				|| getChildCount() != reportedCount)) {
			dispatchOnScrolled(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (layout == null || adapter == null) {
			return false;
		}
		track(e);
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = e.getX();
				downY = lastY = e.getY();
				if (scrollState == SCROLL_STATE_SETTLING) {
					// Catching a moving list stops it and starts a drag.
					removeCallbacks(flinger);
					scroller.abortAnimation();
					startDrag();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) {
					lastX = e.getX();
					lastY = e.getY();
					startDrag();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endTouch();
				break;
		}
		return scrollState == SCROLL_STATE_DRAGGING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (layout == null || adapter == null) {
			return false;
		}
		track(e);
		// Only the first pointer is followed; the support library also handles ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP to switch pointers.
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = e.getX();
				downY = lastY = e.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollState != SCROLL_STATE_DRAGGING) {
					if (pastSlop(e)) {
						lastX = e.getX();
						lastY = e.getY();
						startDrag();
					}
				} else {
					int dx = (int) (lastX - e.getX());
					int dy = (int) (lastY - e.getY());
					lastX -= dx;
					lastY -= dy;
					scrollByInternal(dx, dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (scrollState == SCROLL_STATE_DRAGGING) {
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					if (!fling((int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity())) {
						setScrollState(SCROLL_STATE_IDLE);
					}
				}
				endTouch();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (scrollState == SCROLL_STATE_DRAGGING && !fling(0, 0)) {
					setScrollState(SCROLL_STATE_IDLE);
				}
				endTouch();
				break;
		}
		return true;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new LayoutParams((MarginLayoutParams) p);
		}
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	// ---- scrolling ----

	/** Scrolls by a physical amount; returns the part taken along the list's axis. */
	private int scrollByInternal(int x, int y) {
		if (adapter == null || layout == null || getWidth() <= 0 || getHeight() <= 0) {
			return 0;
		}
		int d = isVertical() ? (layout.canScrollVertically() ? y : 0)
				: (layout.canScrollHorizontally() ? x : 0);
		if (d == 0) {
			return 0;
		}
		int logical = reverse(d);
		firstOffset -= logical;
		int correction = fill();
		int consumed = reverse(logical - correction);
		if (consumed != 0) {
			dispatchOnScrolled(isVertical() ? 0 : consumed, isVertical() ? consumed : 0);
		}
		return consumed;
	}

	private void setScrollState(int state) {
		if (state == scrollState) {
			return;
		}
		scrollState = state;
		onScrollStateChanged(state);
		for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
			l.onScrollStateChanged(this, state);
		}
	}

	private void dispatchOnScrolled(int dx, int dy) {
		reportedFirst = firstPos;
		reportedOffset = firstOffset;
		reportedCount = getChildCount();
		onScrolled(dx, dy);
		for (OnScrollListener l : new ArrayList<OnScrollListener>(scrollListeners)) {
			l.onScrolled(this, dx, dy);
		}
	}

	private void track(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
			velocityTracker.clear();
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(e);
	}

	private boolean pastSlop(MotionEvent e) {
		if (isVertical()) {
			return layout.canScrollVertically() && Math.abs(e.getY() - downY) > touchSlop;
		}
		return layout.canScrollHorizontally() && Math.abs(e.getX() - downX) > touchSlop;
	}

	private void startDrag() {
		setScrollState(SCROLL_STATE_DRAGGING);
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endTouch() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private boolean canScrollAlong(int direction) {
		if (laid.isEmpty() || direction == 0) {
			return false;
		}
		ViewHolder first = laid.get(0);
		ViewHolder last = laid.get(laid.size() - 1);
		if (reverse(direction) < 0) {
			return first.position > 0 || first.start < startLimit(first);
		}
		return last.position < adapter.getItemCount() - 1 || last.start + last.size > endLimit(last);
	}

	/** How far (along the axis, from the start edge) to scroll so the item sits where it settles. */
	private int distanceTo(int position) {
		ViewHolder h = shown.get(position);
		int start;
		int size;
		if (h != null) {
			start = h.start;
			size = h.size;
		} else {
			// Not in view: guess from the average size of the items shown.
			ViewHolder first = laid.get(0);
			ViewHolder last = laid.get(laid.size() - 1);
			size = (last.start + last.size - first.start) / laid.size();
			start = first.start + (position - first.position) * size;
		}
		return start - contentStart() - (isCentering() ? (contentSize() - size) / 2 : 0);
	}

	// ---- layout ----

	private boolean isVertical() {
		return layout == null || !layout.canScrollHorizontally();
	}

	private boolean isReversed() {
		return layout != null && layout.isReversed();
	}

	/** Turns an amount along the axis from physical to the layout's direction and back. */
	private int reverse(int d) {
		return isReversed() ? -d : d;
	}

	private int axisSize() {
		return isVertical() ? getHeight() : getWidth();
	}

	private int contentStart() {
		if (isVertical()) {
			return isReversed() ? getPaddingBottom() : getPaddingTop();
		}
		return isReversed() ? getPaddingRight() : getPaddingLeft();
	}

	private int contentSize() {
		return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
				: getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** The furthest the first item may start from the start edge. */
	private int startLimit(ViewHolder first) {
		return contentStart() + (isCentering() ? (contentSize() - first.size) / 2 : 0);
	}

	/** The nearest the last item may end to the start edge. */
	private int endLimit(ViewHolder last) {
		return contentStart() + (isCentering() ? (contentSize() + last.size) / 2 : contentSize());
	}

	/**
	 * Lays the items out from the anchor, forward and back, over the part of the list that shows,
	 * keeping the content within its ends. Returns how far it had to move the content back to
	 * keep it there.
	 */
	private int fill() {
		if (adapter == null || layout == null || getWidth() <= 0 || getHeight() <= 0) {
			return 0;
		}
		int count = adapter.getItemCount();
		boolean clip = getClipToPadding();
		int fillStart = clip ? contentStart() : 0;
		int fillEnd = clip ? contentStart() + contentSize() : axisSize();
		SparseArray<ViewHolder> old = shown;
		SparseArray<ViewHolder> taken = new SparseArray<ViewHolder>();
		int correction = 0;
		detachAllViewsFromParent();
		laid.clear();
		if (count > 0) {
			if (pendingPos != NO_POSITION) {
				firstPos = Math.max(0, Math.min(pendingPos, count - 1));
				firstOffset = startLimit(obtain(firstPos, old, taken));
				pendingPos = NO_POSITION;
			}
			firstPos = Math.max(0, Math.min(firstPos, count - 1));
			for (int pass = 0; pass < 3; pass++) {
				laid.clear();
				ViewHolder min = null;
				ViewHolder max = null;
				int at = firstOffset;
				for (int pos = firstPos; pos < count && (max == null || at < fillEnd); pos++) {
					max = obtain(pos, old, taken);
					max.start = at;
					at += max.size;
					if (at > fillStart && max.start < fillEnd) {
						laid.add(max);
					}
				}
				min = taken.get(firstPos);
				at = firstOffset;
				for (int pos = firstPos - 1; pos >= 0 && at > fillStart; pos--) {
					min = obtain(pos, old, taken);
					at -= min.size;
					min.start = at;
					if (at < fillEnd) {
						laid.add(0, min);
					}
				}
				int corr = 0;
				if (max.position == count - 1 && max.start + max.size < endLimit(max)) {
					corr = endLimit(max) - max.start - max.size;
				}
				if (min.position == 0 && min.start + corr > startLimit(min)) {
					corr = startLimit(min) - min.start;
				}
				if (corr == 0 || pass == 2) {
					break;
				}
				correction += corr;
				firstPos = min.position;
				firstOffset = min.start + corr;
			}
		}
		if (!laid.isEmpty()) {
			firstPos = laid.get(0).position;
			firstOffset = laid.get(0).start;
		}
		shown = new SparseArray<ViewHolder>();
		for (ViewHolder h : laid) {
			View v = h.itemView;
			if (h.attached) {
				attachViewToParent(v, -1, v.getLayoutParams());
			} else {
				addViewInLayout(v, -1, v.getLayoutParams(), true);
				h.attached = true;
			}
			layoutChild(h);
			shown.put(h.position, h);
			taken.remove(h.position);
		}
		for (int i = 0; i < taken.size(); i++) {
			recycle(taken.valueAt(i));
		}
		for (int i = 0; i < old.size(); i++) {
			recycle(old.valueAt(i));
		}
		invalidate();
		return correction;
	}

	/** The holder for a position, bound and measured: the one already shown there, a spare, or a new one. */
	private ViewHolder obtain(int pos, SparseArray<ViewHolder> old, SparseArray<ViewHolder> taken) {
		ViewHolder h = taken.get(pos);
		if (h != null) {
			return h;
		}
		int type = adapter.getItemViewType(pos);
		h = old.get(pos);
		if (h != null && h.viewType == type) {
			old.remove(pos);
			if (h.stale) {
				bind(h, pos);
			}
		} else {
			ArrayList<ViewHolder> spares = scrap.get(type);
			if (spares != null && !spares.isEmpty()) {
				h = spares.remove(spares.size() - 1);
			} else {
				h = adapter.onCreateViewHolder(this, type);
				h.viewType = type;
			}
			bind(h, pos);
		}
		measure(h);
		taken.put(pos, h);
		return h;
	}

	private void bind(ViewHolder h, int pos) {
		h.position = pos;
		h.stale = false;
		ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
		if (!(p instanceof LayoutParams)) {
			p = p == null ? generateDefaultLayoutParams() : generateLayoutParams(p);
			h.itemView.setLayoutParams(p);
		}
		((LayoutParams) p).holder = h;
		adapter.onBindViewHolder(h, pos);
	}

	private void measure(ViewHolder h) {
		View v = h.itemView;
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		boolean vertical = isVertical();
		int cross = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin
				: getHeight() - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
		int margins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
		int main = vertical ? lp.height : lp.width;
		int mainSpec;
		if (main >= 0) {
			mainSpec = MeasureSpec.makeMeasureSpec(main, MeasureSpec.EXACTLY);
		} else if (main == ViewGroup.LayoutParams.MATCH_PARENT) {
			mainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, contentSize() - margins), MeasureSpec.EXACTLY);
		} else {
			mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		// Each child is stretched to the list's cross size whatever its LayoutParams say; the
		// support library measures that axis from them.
		int crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cross), MeasureSpec.EXACTLY);
		v.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);
		h.size = (vertical ? v.getMeasuredHeight() : v.getMeasuredWidth()) + margins;
	}

	private void layoutChild(ViewHolder h) {
		View v = h.itemView;
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		int box = isReversed() ? axisSize() - h.start - h.size : h.start;
		if (isVertical()) {
			int left = getPaddingLeft() + lp.leftMargin;
			int top = box + lp.topMargin;
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		} else {
			int left = box + lp.leftMargin;
			int top = getPaddingTop() + lp.topMargin;
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		}
	}

	private void recycle(ViewHolder h) {
		if (h.attached) {
			removeDetachedView(h.itemView, false);
			h.attached = false;
		}
		h.position = NO_POSITION;
		ArrayList<ViewHolder> spares = scrap.get(h.viewType);
		if (spares == null) {
			spares = new ArrayList<ViewHolder>();
			scrap.put(h.viewType, spares);
		}
		if (spares.size() < MAX_SCRAP) {
			spares.add(h);
		}
	}

	/** The adapter's data changed: every item is bound again at the next layout. */
	void onDataChanged() {
		for (ViewHolder h : laid) {
			h.stale = true;
		}
		requestLayout();
	}

	// ---- nested types ----

	/** Makes and binds the views of a RecyclerView's items. */
	public abstract static class Adapter<VH extends ViewHolder> {
		final List<RecyclerView> observers = new ArrayList<RecyclerView>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			for (RecyclerView rv : observers) {
				rv.onDataChanged();
			}
		}

		public final void notifyItemChanged(int position) {
			// Rebinds every shown item, unlike the support library, which rebinds only this
			// position.
			notifyDataSetChanged();
		}
	}

	/** One item's view and its place in the adapter. */
	public abstract static class ViewHolder {
		public final View itemView;
		int position = NO_POSITION;
		int viewType;
		boolean stale;
		boolean attached;
		int start;
		int size;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}

		public final int getItemViewType() {
			return viewType;
		}
	}

	/** Says which way the list runs; {@link LinearLayoutManager} is the one there is. */
	public abstract static class LayoutManager {
		public boolean canScrollHorizontally() {
			return false;
		}

		public boolean canScrollVertically() {
			return false;
		}

		boolean isReversed() {
			return false;
		}
	}

	/** Told of scroll state changes and of scrolls (dx, dy in pixels). */
	public abstract static class OnScrollListener {
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		}

		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		ViewHolder holder;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
