/*
 * Builds the workspaceScreens table URI with the context's table suffix; unlike getFavoritesUri,
 * it always sets notify=false.
 */
package com.pribetix.hola.launcher.provider;

import android.content.Context;
import android.net.Uri;

import com.pribetix.hola.launcher.model.LauncherModel;

public final class WorkspaceScreensContract implements BaseLauncherColumns {

    public static Uri getWorkspaceScreensUri(Context context){
        return Uri.parse("content://com.pribetix.hola.launcher.settings/workspaceScreens_"
                + LauncherModel.getTableSuffix(context) +"?notify=false");
    }

}
