/*
 * Refreshes the launcher workspace when run, and does nothing while the workspace field is null.
 */
package com.pribetix.hola.launcher;

/**
 * 刷新工作区
 */
class LauncherRefreshRunnable implements Runnable {

	final Launcher launcher;

	LauncherRefreshRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		if (launcher.workspace != null) {
			launcher.workspace.refresh();
		}
	}

}
