/*
 * Toggles whether an app is in the activity's shared appInfos list and sets the tapped icon's mark
 * to match.
 */
package com.pribetix.hola.launcher.view.folder;

import android.view.View;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

/**
 * Picks an app on the add/remove screen, or drops it again on a second tap.
 */
class AppPickClickListener implements View.OnClickListener {
    final AddItemIntoFolderActivity activity;

    AppPickClickListener(AddItemIntoFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must carry its AppEntry as tag; contains and remove match entries with
        // equals.
        AppEntry app = (AppEntry) v.getTag();
        // Holds the new state: an absent app is added and marked, a present one is removed and
        // unmarked.
        boolean picked = !activity.appInfos.contains(app);
        if (picked) {
            activity.appInfos.add(app);
        } else {
            activity.appInfos.remove(app);
        }
        ((BubbleTextView) v).setPrivateAppIconMarked(picked);
    }
}
