/*
 * Closes the settings screen on click; SettingActivity attaches it to the about_me_rl layout.
 */
package com.pribetix.hola.launcher.function.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;
    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
