/*
 * Builds content URIs for the launcher settings provider's favorites table. The table name is
 * "favorites_" plus the suffix LauncherModel.getTableSuffix returns for the context, and each URI
 * carries a notify query flag.
 */
package com.pribetix.hola.launcher.provider;

import android.content.Context;
import android.net.Uri;

import com.pribetix.hola.launcher.model.LauncherModel;

public final class FavoritesContract implements LauncherColumns {

    public static Uri getFavoritesUri(Context context) {
        return Uri.parse("content://com.pribetix.hola.launcher.settings/favorites_"
                + LauncherModel.getTableSuffix(context) + "?notify=true");
    }

    public static Uri getFavoritesUriNoNotify(Context context) {
        return Uri.parse("content://com.pribetix.hola.launcher.settings/favorites_"
                + LauncherModel.getTableSuffix(context) + "?notify=false");
    }

    /**
     * Appends the row id as a path segment, so id 42 with notify false ends in "/42?notify=false".
     */
    public static Uri getFavoriteItemUri(Context context, long id, boolean notify) {
        return Uri.parse("content://com.pribetix.hola.launcher.settings/favorites_"
                + LauncherModel.getTableSuffix(context) + "/" + id + "?notify=" + String.valueOf(notify));
    }
}
