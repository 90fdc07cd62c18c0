/*
 * Marks a tapped app icon in the selection pager and adds its AppEntry to the pager's selected
 * list, unless it is already selected or already private.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

class SelectAppClickListener implements View.OnClickListener {
    final PagerViewSelectApp pagerView;

    SelectAppClickListener(PagerViewSelectApp pagerViewSelectApp) {
        pagerView = pagerViewSelectApp;
    }

    @Override
    public void onClick(View v) {
            BubbleTextView bubbleTextView = (BubbleTextView)v;
            // The mark is drawn on every tap, even for an app that is not added below.
            bubbleTextView.setPrivateAppIconMarked(true);
            bubbleTextView.invalidate();
            AppEntry app = (AppEntry) v.getTag();
            if (!pagerView.selectedApps.contains(app) && !pagerView.privateApps.contains(app)) {
                pagerView.selectedApps.add(app);
            }
    }
}
