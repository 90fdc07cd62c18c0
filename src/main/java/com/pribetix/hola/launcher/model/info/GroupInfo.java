package com.pribetix.hola.launcher.model.info;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled block of the home screen that lays out its children on its own grid.
 */
public class GroupInfo extends ItemInfo {
    public List<ItemInfo> children = new ArrayList<ItemInfo>();
    /**
     * Size of the group's own grid in cells, 1 by 1 unless set.
     */
    public int countX = 1;
    public int countY = 1;
    public String groupBackgroundPath;
}
