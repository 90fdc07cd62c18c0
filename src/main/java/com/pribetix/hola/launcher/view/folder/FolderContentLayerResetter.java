/*
 * Runnable that removes any layer from the folder's content view by setting its layer type to
 * none.
 */
package com.pribetix.hola.launcher.view.folder;

import android.view.View;

class FolderContentLayerResetter implements Runnable {
	final Folder folder;
	
	FolderContentLayerResetter(Folder folder) {
		this.folder = folder;
	}

	public void run() {
		folder.content.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
