/*
 * Search bar that inflates its layout into itself, creates a usage counter, and hands clicks on
 * the inner search button to a listener built around this bar. All three constructors run the same
 * init.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.utils.UsageCounter;

public class SearchBarWidget extends RelativeLayout {

    /**
     * Package-visible and created in init before the listener is attached, so it already exists
     * when any click reaches the listener.
     */
    UsageCounter usageCounter;
    private RelativeLayout searchView;
    private Button searchButton;

    public SearchBarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public SearchBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarWidget(Context context) {
        super(context);
        init();
    }

    private void init() {
        // inflate views
        LayoutInflater.from(getContext()).inflate(R.layout.search_drop_target_bar, this, true);
        usageCounter = new UsageCounter(getContext());
        // get views
        searchView = (RelativeLayout)findViewById(R.id.rl_searchview);
        // The button is looked up inside the search view, so it must be a descendant of
        // rl_searchview in the layout.
        searchButton = (Button)searchView.findViewById(R.id.top_searchButton);
        // set listener
        searchButton.setOnClickListener(new SearchBarWidgetClick(this));
    }
}
