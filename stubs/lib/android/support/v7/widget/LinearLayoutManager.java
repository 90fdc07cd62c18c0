package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support-v7 LinearLayoutManager: no registry serves it under this name. It
 * tells the stand-in {@link RecyclerView} to lay its items out in a row or a column, from the
 * start edge or, reversed, from the end edge; the RecyclerView does the layout.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Fixed at construction; the support class also has setters for both.
	 */
	private final int orientation;
	private final boolean reverseLayout;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation: " + orientation);
		}
		this.orientation = orientation;
		this.reverseLayout = reverseLayout;
	}

	public int getOrientation() {
		return orientation;
	}

	public boolean getReverseLayout() {
		return reverseLayout;
	}

	@Override
	public boolean canScrollHorizontally() {
		return orientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return orientation == VERTICAL;
	}

	@Override
	boolean isReversed() {
		return reverseLayout;
	}
}
