/*
 * Click listener that hands the folder item's folder, together with the item's view, to the
 * launcher's openFolder whenever the item is tapped.
 */
package com.pribetix.hola.launcher.view;

import android.view.View;

/**
 * Opens the folder of a folder item.
 */
class FolderClickListener implements View.OnClickListener {
    final CustomizeItemFolderView folderView;

    FolderClickListener(CustomizeItemFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View v) {
        folderView.launcher.openFolder(folderView.getFolder(), folderView);
    }
}
