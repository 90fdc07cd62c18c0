/*
 * Pager adapter over prebuilt page views of the app picker. Pages are added to the container when
 * instantiated and removed when destroyed, and each page view serves as its own key object. When a
 * page becomes primary, the matching entry in pagerView.indicators gets the current-page drawable
 * and every other indicator gets the default one.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.hola.launcher.R;

import java.util.List;

public class SelectAppPagerAdapter extends PagerAdapter {
	
	private List pages;
	final PagerViewSelectApp pagerView;
	
	
	public SelectAppPagerAdapter(PagerViewSelectApp pgView, List listPages) {
		this.pagerView=pgView;
		this.pages=listPages;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView((View) pages.get(position));
		return pages.get(position);		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) pages.get(position));	
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity comparison works because instantiateItem returns the page view itself.
		return view==object;
	}

	@Override
	public int getCount() {
		
		return pages.size();
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
		for(int i=0;i<pagerView.indicators.size();i++) {
			if(i==position) {
				((View) pagerView.indicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_current);				
			} else {
				((View) pagerView.indicators.get(i)).setBackgroundResource(R.drawable.ic_pageindicator_default);
			}
		}
		
		super.setPrimaryItem(container, position, object);
	}

}
