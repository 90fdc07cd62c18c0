package com.pribetix.hola.launcher.model.info;

import java.util.ArrayList;

/**
 * A folder and the app items in it.
 */
public class AppGroup extends ItemInfo {
    /**
     * Starts empty, never null.
     */
    public ArrayList<AppItem> items = new ArrayList<AppItem>();
}
