/*
 * Builds the package table's content URI, named "package_" plus the context's table suffix, always
 * with notify=true.
 */
package com.pribetix.hola.launcher.provider;

import android.content.Context;
import android.net.Uri;

import com.pribetix.hola.launcher.model.LauncherModel;

public final class PackagesContract implements BaseLauncherColumns {

    public static Uri getPackagesUri(Context context){
        return Uri.parse("content://com.pribetix.hola.launcher.settings/package_"
                + LauncherModel.getTableSuffix(context) +"?notify=true");
    }

}
