/*
 * Shows LauncherModel.allApps as swipeable pages of four-column grids, sixteen apps per page, with
 * one dot indicator per page, for picking apps. setupPages builds the pages and dots when
 * inflation finishes. The first onMeasure after that takes the parent layout's indicator row and
 * OK and Cancel buttons, and adds the dots to the row. OK appends selectedApps to
 * Constants.selectedApps. Both buttons then broadcast a callback intent, clear the selection and
 * rebuild everything through refresh.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerViewSelectApp extends ViewPager implements View.OnClickListener {

	/**
	 * Stays false until onMeasure has wired the parent's indicator row and buttons; setupPages
	 * resets it, so the next measure pass adds the new dots.
	 */
	private boolean initialized;

	/**
	 * One GridView per page, handed in page order to SelectAppPagerAdapter.
	 */
	private List pageViews;

	/**
	 * Refers to the shared LauncherModel.allApps list itself, not to a copy.
	 */
	private List apps;

	/**
	 * Number of pages for apps at sixteen per page, rounded up; it is zero when there are no apps,
	 * though one blank page is still built.
	 */
	private int pageCount;
	private ViewGroup.LayoutParams indicatorParams;
	/**
	 * One indicator ImageView per page, or one for the blank page; index 0 is highlighted at
	 * setup.
	 */
	List indicators;
	List privateApps;

	private Button cancelButton;
	private Button okButton;
	/**
	 * Apps picked in this view; OK appends them to Constants.selectedApps, and both buttons clear
	 * the list.
	 */
	List selectedApps;

	List pendingItems;
	
	private LinearLayout parentLayout;
	private LinearLayout tipContainer;
	
	OnClickListener clickListener = new SelectAppClickListener(this);

	public PagerViewSelectApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerViewSelectApp(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupPages();
	}

	/**
	 * Rebuilds every list and the adapter from LauncherModel.allApps; the indicator views only reach
	 * the screen through onMeasure.
	 */
	public void setupPages() {
		pageCount = 0;
		initialized = false;
		indicators = new ArrayList();
		pendingItems = new ArrayList();
		// Each indicator dot is 15dp square, converted to pixels for the current screen.
		indicatorParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(15),
				DimenUtils.dpToPx(15));

		pageViews = new ArrayList();
		selectedApps = new ArrayList();

		apps = new ArrayList();
		apps = LauncherModel.allApps;
		if (apps != null && apps.size() > 0) {
			// create page
			if (apps.size() % 16 > 0) {
				// Ceiling division: 33 apps give 33/16 = 2, plus 1 for the remainder, so 3 pages.
				pageCount = apps.size() / 16 + 1;
			} else {
				// An exact multiple needs no extra page: 32 apps give 2 pages.
				pageCount = apps.size() / 16;
			}
			List homeAppList;
			for (int i = 0; i < pageCount; i++) {
				homeAppList = new ArrayList();
				// Page i takes indices i*16 up to but not including i*16+16, stopping at the end
				// of the list; with 33 apps, page 2 holds only index 32.
				for (int j = i * 16; j < (i * 16 + 16) && j < apps.size(); j++) {
					homeAppList.add(apps.get(j));
				}
				// Each page gets its own adapter over just its slice, together with this view.
				AppGridAdapter adapter = new AppGridAdapter(this,
						getContext(), homeAppList);
				GridView appPage = new GridView(getContext());
				// Four columns with sixteen apps give at most four rows per page.
				appPage.setNumColumns(4);
				appPage.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				appPage.setAdapter(adapter);
				pageViews.add(appPage);
			}

			// create page indicator
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(indicatorParams);
				imageView
						.setBackgroundResource(R.drawable.ic_pageindicator_default);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				indicators.add(imageView);
			}

		} else {
			// only one blank page
			ImageView imageView = new ImageView(getContext());
			// With no apps, one empty grid and one dot keep the pager and the indicator row
			// non-empty, so the get(0) highlight below always has an element.
			imageView.setLayoutParams(indicatorParams);
			imageView
					.setBackgroundResource(R.drawable.ic_pageindicator_default);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			indicators.add(imageView);

			GridView appPage = new GridView(getContext());
			appPage.setNumColumns(4);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appPage.setLayoutParams(params);
			pageViews.add(appPage);
		}

		// highLight the first page indicator
		((View) indicators.get(0))
				.setBackgroundResource(R.drawable.ic_pageindicator_current);
		// setAdapter replaces any adapter left from an earlier setupPages call with one over the
		// new page list.
		PagerAdapter adapter = new SelectAppPagerAdapter(this, pageViews);
		setAdapter(adapter);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs once after each setupPages call. The parent must be a LinearLayout that holds
		// ll_tipcontent and both buttons, or the cast throws or the lookups return null.
		if (!initialized) {
			// Reads PrivateAppActivity's hidden-app list as it stands at this first measure.
			privateApps = PrivateAppActivity.hiddenApps;

			parentLayout = ((LinearLayout) getParent());
			tipContainer = ((LinearLayout) parentLayout
					.findViewById(R.id.ll_tipcontent));

			// Adds every dot made by the last setupPages; refresh empties the row beforehand, so
			// dots do not pile up.
			for (int i = 0; i < indicators.size(); i++) {
				tipContainer.addView((View) indicators.get(i));
			}

			cancelButton = ((Button) parentLayout.findViewById(R.id.btn_selectapp_cancel));
			okButton = ((Button) parentLayout.findViewById(R.id.btn_selectapp_ok));

			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			initialized = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// Both buttons send this same broadcast with call_back_type 1003; only OK carries the
		// selection over first.
		Intent i = new Intent("com.cola.launcher.action");
		i.putExtra("call_back_type", 1003);
		switch (v.getId()) {
		case R.id.btn_selectapp_ok:
			// Appends rather than replaces, so apps already in Constants.selectedApps stay, and
			// the copy is done before the broadcast goes out.
			Constants.selectedApps.addAll(selectedApps);
			getContext().sendBroadcast(i);
			selectedApps.clear();
			refresh();
			break;
		case R.id.btn_selectapp_cancel:
			
			// Adding an empty list leaves Constants.selectedApps unchanged, so Cancel only sends
			// the broadcast and resets this view.
			Constants.selectedApps.addAll(new ArrayList());
			getContext().sendBroadcast(i);
			selectedApps.clear();
			refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the pages and the dots, then empties the indicator row; because setupPages reset
	 * initialized, the next measure adds the new dots to the cleared row.
	 */
	public void refresh() {
		setupPages();
		tipContainer.removeAllViews();
	}

}
