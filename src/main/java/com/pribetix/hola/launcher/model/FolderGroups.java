package com.pribetix.hola.launcher.model;

import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.ItemInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The folders on the home screen, by title.
 */
public class FolderGroups {
    public static Map<String, AppGroup> groups = new HashMap<String, AppGroup>();

    /**
     * Folders are recorded; other items are ignored.
     */
    public static void registerItem(ItemInfo item) {
        // Untitled folders are skipped. A second folder with the same title replaces the first.
        if (item instanceof AppGroup && item.title != null) {
            groups.put(item.title.toString(), (AppGroup) item);
        }
    }

    public static AppGroup getGroupByName(String name) {
        // Null when no folder of that title was registered.
        return groups.get(name);
    }
}
