/*
 * Forwards a click on the apps-home button to the launcher, but drops it while the workspace is
 * switching state.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class AppsHomeButtonClickListener implements View.OnClickListener {

	final Launcher launcher;

	AppsHomeButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
	}

	@Override
	public void onClick(final View v) {
		if (!launcher.workspace.isSwitchingState())
			launcher.onAppsHomeButtonClick(v);
	}

}
