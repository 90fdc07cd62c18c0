package com.pribetix.hola.launcher;

import android.view.View;

class LauncherSecondButtonClickListener implements View.OnClickListener {

	final Launcher launcher;

	LauncherSecondButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
	}

	@Override
	public void onClick(final View v) {
		// Clicks during a workspace state switch are dropped.
		if (!launcher.workspace.isSwitchingState())
			launcher.onSecondButtonClick(v);
	}

}
