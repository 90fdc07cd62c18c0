/*
 * Click handler in the app picker. It marks the tapped icon and adds its AppEntry to
 * selectedToHide. It also queues the entry in pendingApps unless the static hiddenApps list
 * already holds it.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

class SelectToHideClickListener implements View.OnClickListener {

    final PrivateAppActivity activity;

    SelectToHideClickListener(PrivateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BubbleTextView view = (BubbleTextView) v;
        view.setPrivateAppIconMarked(true);
        view.invalidate();
        AppEntry appEntry = (AppEntry) v.getTag();
        activity.selectedToHide.add(appEntry);
        if (!PrivateAppActivity.hiddenApps.contains(appEntry))
            activity.pendingApps.add(appEntry);
    }
}
