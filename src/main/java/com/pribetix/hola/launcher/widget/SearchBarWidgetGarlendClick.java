/*
 * On tap, opens the search activity, building the explicit intent from this widget's context and
 * starting it through that context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.SearchActivity;

class SearchBarWidgetGarlendClick implements View.OnClickListener {

    final SearchBarWidgetGarlend widget;

    SearchBarWidgetGarlendClick(SearchBarWidgetGarlend widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(widget.getContext(), SearchActivity.class);
        widget.getContext().startActivity(intent);
    }
}
