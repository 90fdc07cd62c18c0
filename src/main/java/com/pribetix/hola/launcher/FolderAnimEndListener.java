package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.folder.FolderIcon;

/**
 * After the folder close animation, resets the folder layout, removes the folder that closed (not
 * the one open by then), and shows the icon again.
 */
class FolderAnimEndListener extends AnimatorListenerAdapter {
    final FolderIcon icon;
    final Launcher launcher;
    final CellLayout layout;

    FolderAnimEndListener(Launcher launcher, CellLayout folderlayout, FolderIcon foldericon) {
        this.launcher = launcher;
        layout = folderlayout;
        icon = foldericon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no layout nothing is cleaned up, and the icon stays hidden.
        if (layout != null) {
            layout.resetFolderLayout();
            launcher.folderContainer.removeView(icon.folder);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
