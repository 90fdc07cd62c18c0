/*
 * Swaps the read-only title text for an edit box filled with the current title, so the animation
 * listener later reads the edited value instead.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class ChangeIconTitleClickListener implements View.OnClickListener {

    final ChangeIconActive active;

    ChangeIconTitleClickListener(ChangeIconActive active) {
        this.active = active;
    }

    @Override
    public void onClick(View arg0) {
        active.newText.setVisibility(View.GONE);
        active.appNameEdit.setVisibility(View.VISIBLE);
        active.appNameEdit.setText(active.title);
    }
}
