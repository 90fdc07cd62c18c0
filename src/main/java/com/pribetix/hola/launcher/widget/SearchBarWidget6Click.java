/*
 * Tapping this search bar widget opens the search activity through an explicit intent created and
 * started with the widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.SearchActivity;

class SearchBarWidget6Click implements View.OnClickListener {

    final SearchBarWidget6 widget;

    SearchBarWidget6Click(SearchBarWidget6 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(widget.getContext(), SearchActivity.class);
        widget.getContext().startActivity(intent);
    }
}
