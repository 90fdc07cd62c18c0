package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for TabPageIndicator of Jake Wharton's ViewPagerIndicator, an apklib no registry
 * serves: a horizontally scrolling row of TextView tabs, one per page of the bound ViewPager,
 * titled by its adapter's getPageTitle. Tapping a tab shows its page; a page change selects that
 * page's tab and scrolls it to the middle. The tabs take the android:textColor (a selector with
 * state_selected marks the current tab) and android:textSize set on this view; without a text
 * colour the tabs not selected are dimmed.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

	private final LinearLayout tabLayout;
	private final float textSize;
	private final ColorStateList textColor;
	private ViewPager viewPager;
	private Runnable tabScroller;

	private final View.OnClickListener tabClick = new View.OnClickListener() {
		@Override
		public void onClick(View tab) {
			setCurrentItem(tabLayout.indexOfChild(tab));
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		textSize = a.getDimension(0, 0);
		textColor = a.getColorStateList(1);
		a.recycle();
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Binds the strip to the pager, which must have its adapter, and builds the tabs. */
	public void setViewPager(ViewPager pager) {
		// Unlike the library, binding the same pager again rebuilds the tabs, and a pager bound
		// before keeps this strip as its listener.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Builds the tabs again from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setSingleLine(true);
			tab.setFocusable(true);
			if (textColor != null) {
				tab.setTextColor(textColor);
			}
			if (textSize > 0) {
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			tab.setOnClickListener(tabClick);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		selectTab(viewPager.getCurrentItem());
		requestLayout();
	}

	/** Shows the page and selects its tab. */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		selectTab(item);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(tabScroller);
	}

	private void selectTab(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			if (textColor == null) {
				tab.setAlpha(i == item ? 1f : 0.6f);
			}
		}
		final View tab = tabLayout.getChildAt(item);
		if (tab != null) {
			removeCallbacks(tabScroller);
			// After layout, so the tab's place is known.
			tabScroller = new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			};
			post(tabScroller);
		}
	}
}
