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
        return componentName.flattenToString();
    }

    public AppItem toAppItem() {
        AppItem item = new AppItem();
        item.title = title;
        item.intent = intent;
        item.bitmap = icon;
        item.contentDescription = contentDescription;
        item.type = 3;
        return item;
    }
}
