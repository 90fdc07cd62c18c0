/*
 * On tap, records the search click with the widget's usage counter, logs how many screens are
 * configured, then opens the search activity from the widget's context.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pribetix.hola.launcher.SearchActivity;
import com.pribetix.hola.launcher.theme.ConfigManager;

class SearchBarWidgetClick implements View.OnClickListener {

    final SearchBarWidget widget;

    SearchBarWidgetClick(SearchBarWidget widget)
    {
        this.widget = widget;
    }

    public void onClick(View v)
    {
        widget.usageCounter.onSearchClick();
        // The screen count is read from the ConfigManager singleton's current config and is only
        // written to the log.
        Log.e("sceen_count", (new StringBuilder()).append("...").append(ConfigManager.getInstance().getConfig().getScreens().size()).toString());
        Intent intent = new Intent(widget.getContext(), SearchActivity.class);
        widget.getContext().startActivity(intent);
    }
}
