/*
 * Routes any click on the view it is attached to into ChangeIconActive.fadeOutRoot; the clicked
 * view itself is ignored.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ChangeIconClickListener implements android.view.View.OnClickListener {
    final ChangeIconActive activity;

    ChangeIconClickListener(ChangeIconActive changeIconActive) {
        activity = changeIconActive;
    }

    public void onClick(View view) {
        activity.fadeOutRoot();
    }
}
