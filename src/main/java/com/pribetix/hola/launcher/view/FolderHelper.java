package com.pribetix.hola.launcher.view;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.model.FolderGroups;

/**
 * Joins a folder item to the launcher: its group becomes known by title, so the screens that
 * change a folder's apps find it.
 */
class FolderHelper {

    FolderHelper(Launcher launcher, CustomizeItemFolderView folderView) {
        // The launcher is not kept. Only the registration is done.
        FolderGroups.registerItem(folderView.getmItemInfo());
    }
}
