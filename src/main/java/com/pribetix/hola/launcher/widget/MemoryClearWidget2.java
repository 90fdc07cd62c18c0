/*
 * Shows memory_clear_layout and nothing more: each constructor inflates that layout and attaches
 * it to this view, and the class adds no state, listeners or drawing of its own, so all behavior
 * comes from the inflated layout's views.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;

public class MemoryClearWidget2 extends LinearLayout {
	public MemoryClearWidget2(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout, this,true);
	}
	public MemoryClearWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout, this,true);
	}
	public MemoryClearWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_layout, this,true);
	}
}
