/*
 * Handles a choice in a folder dialog by adding the app to the folder group with the stored name.
 */
package com.pribetix.hola.launcher;

import android.content.DialogInterface;

import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.model.info.AppInfo;
import com.pribetix.hola.launcher.view.LauncherItemView;

class AddToFolderClickListener implements android.content.DialogInterface.OnClickListener {
    final AppInfo info;
    final Launcher launcher;
    final String groupName;
    final LauncherItemView view;

    AddToFolderClickListener(Launcher launcher, LauncherItemView view, String groupName, AppInfo info) {
        this.launcher = launcher;
        this.view = view;
        this.groupName = groupName;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The group is looked up by name at click time, so the current group list is used rather
        // than one captured when the dialog was built.
        launcher.addItemToGroup(view, FolderGroups.getGroupByName(groupName), info);
    }
}
