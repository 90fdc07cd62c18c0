/*
 * Long-click handler that sets the static editMode and selectMode flags of PrivateAppActivity to
 * true. It then shows the private-app overlay on every view in itemViews and returns true, which
 * consumes the long click.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;

import com.pribetix.hola.launcher.view.BubbleTextView;

class EnterSelectModeListener implements View.OnLongClickListener {

    final PrivateAppActivity activity;

    EnterSelectModeListener(PrivateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        PrivateAppActivity.editMode = true;
        PrivateAppActivity.selectMode = true;
        for (int i = 0; i < activity.itemViews.size(); i++) {
            BubbleTextView item = (BubbleTextView) activity.itemViews.get(i);
            item.setPrivateAppIconShown(true);
            item.invalidate();
        }
        return true;
    }
}
