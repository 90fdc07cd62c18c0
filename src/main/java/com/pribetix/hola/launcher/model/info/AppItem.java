package com.pribetix.hola.launcher.model.info;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.pribetix.hola.launcher.model.IconCache;
import com.pribetix.hola.launcher.model.LauncherModel;

/**
 * An app shortcut placed on the home screen or in a folder.
 */
public class AppItem extends ItemInfo {
    public Bitmap bitmap;
    public CharSequence contentDescription;
    /** Id of the folder holding this item, -1 when it is on a page. */
    public long folderId = -1;
    public int isPrivateApp;
    public int status;
    /**
     * Starts at 100.
     */
    public int preloadProgress = 100;
    /** Where to get the app when it is not installed. */
    public String downloadUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getIcon(IconCache iconCache) {
        // Loads on first use and keeps the result. A null from the cache is tried again on the
        // next call.
        if (bitmap == null && iconCache != null && intent != null) {
            bitmap = iconCache.getIcon(intent);
        }
        return bitmap;
    }

    /**
     * An app whose install has not finished yet.
     */
    public boolean isPreloading() {
        // Any status bit that is set counts as preloading.
        return status != 0;
    }

    public boolean hasStatusFlag(int flag) {
        // True when any bit of flag is also set in status.
        return (status & flag) != 0;
    }

    public int getPreloadProgress() {
        return preloadProgress;
    }

    public AppEntry toAppEntry(Context context) {
        AppEntry entry = new AppEntry();
        entry.title = title;
        entry.intent = intent;
        entry.icon = bitmap;
        entry.contentDescription = contentDescription;
        entry.type = type;
        // An item whose intent has no component gets no icon from the app list.
        ComponentName name = intent == null ? null : intent.getComponent();
        entry.componentName = name;
        if (entry.icon == null && name != null) {
            // Falls back to the launcher's app list for the icon. When several entries match, the
            // last one wins.
            for (AppEntry app : LauncherModel.allApps) {
                if (name.equals(app.componentName)) {
                    entry.icon = app.icon;
                }
            }
        }
        return entry;
    }
}
