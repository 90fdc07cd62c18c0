/*
 * Hosts memory2_clear_layout: every constructor calls init, which inflates that layout into this
 * view, and the class keeps no state of its own, so behavior comes from the inflated views.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;

public class MemoryClearWidget3 extends LinearLayout {
	public MemoryClearWidget3(Context context) {
		super(context);
		init();
	}
	public MemoryClearWidget3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public MemoryClearWidget3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.memory2_clear_layout, this,true);
	}
}
