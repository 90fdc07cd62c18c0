package com.pribetix.hola.launcher.model.info;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * An installed app that can be launched.
 */
public class AppEntry extends ItemInfo {
    public ComponentName componentName;
    public Bitmap icon;
    public CharSequence contentDescription;

    /**
     * The app's component as "package/class".
     */
    public String getContent() {
        // componentName must be set before this is called.
        return componentName.flattenToString();
    }

    /**
     * One entry per app: entries read again from the package manager equal the earlier ones.
     */
    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof AppEntry && componentName != null
                && componentName.equals(((AppEntry) o).componentName);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: entries without a component all hash to 0.
        return componentName == null ? 0 : componentName.hashCode();
    }

    public AppItem toAppItem() {
        AppItem item = new AppItem();
        item.title = title;
        // The intent and the icon are the entry's own objects, shared with the item.
        item.intent = intent;
        item.bitmap = icon;
        item.contentDescription = contentDescription;
        // The item is always typed 3, whatever the entry's own type is.
        item.type = 3;
        return item;
    }
}
