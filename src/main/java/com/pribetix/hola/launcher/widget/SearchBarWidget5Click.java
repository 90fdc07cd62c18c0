/*
 * On tap, opens the search activity, building the explicit intent from this search bar widget's
 * context and starting it there.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.SearchActivity;

class SearchBarWidget5Click implements View.OnClickListener {

    final SearchBarWidget5 widget;

    SearchBarWidget5Click(SearchBarWidget5 widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(widget.getContext(), SearchActivity.class);
        widget.getContext().startActivity(intent);
    }
}
