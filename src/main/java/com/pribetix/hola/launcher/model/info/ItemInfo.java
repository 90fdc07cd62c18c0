package com.pribetix.hola.launcher.model.info;

import android.content.Intent;

/**
 * One home-screen item: where it sits and how it looks.
 */
public class ItemInfo {
    /** Row id in the favorites table, -1 when not stored. */
    public long id = -1;
    /** 1 group, 2 folder, 3 or 5 app, 4 widget. */
    public int type;
    /** Look of the item, 1001 to 1011. */
    public int styleId;
    /** 1012 right, 1013 left. */
    public int align;
    public long container;
    public long screen;
    public int cellX;
    public int cellY;
    /**
     * Cells the item covers, 1 by 1 unless set.
     */
    public int spanX = 1;
    public int spanY = 1;
    public String className;
    public CharSequence title;
    public String iconPath;
    public String backgroundPath;
    public String textColor;
    public Intent intent;

    public Intent getIntent() {
        return intent;
    }

    @Override
    public String toString() {
        // Lists the item's place and look, but not its intent.
        return getClass().getSimpleName() + "[id=" + id + " type=" + type + " style=" + styleId
                + " title=" + title + " cell=" + cellX + "," + cellY + " span=" + spanX + "," + spanY
                + " screen=" + screen + " container=" + container + "]";
    }
}
