/*
 * Forwards a click on the all-apps button to the launcher, but drops it while the workspace is
 * switching state.
 */
package com.pribetix.hola.launcher;

import android.view.View;

class AllAppsButtonClickListener implements View.OnClickListener {

	final Launcher launcher;

	AllAppsButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
	}

	@Override
	public void onClick(final View v) {
		if (!launcher.workspace.isSwitchingState())
			launcher.onAllAppsButtonClick(v);
	}

}
