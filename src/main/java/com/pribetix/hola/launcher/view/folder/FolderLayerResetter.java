/*
 * Runnable that removes any layer from the folder view itself by setting its layer type to none.
 */
package com.pribetix.hola.launcher.view.folder;

import android.view.View;

class FolderLayerResetter implements Runnable {
	final Folder folder;
	
	FolderLayerResetter(Folder folder) {
		this.folder = folder;
	}

	public void run() {
		folder.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
