/*
 * Tests OnlineWallpaperManager against the server's wallpaper folders: the list of categories, one
 * category's entries with their URLs, and failure for an empty or unknown category. The manager is
 * a shared instance, so its category list and per-category map are cleared before each test.
 * Results come back through callbacks into a list, which the tests wait on with Wait.until.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperCategory;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperManagerTest {
    private String server;
    private final OnlineWallpaperManager manager = OnlineWallpaperManager.getInstance();
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        manager.categories.clear();
        manager.wallpapersByCategory.clear();
    }

    private void load(int categoryId) throws InterruptedException {
        results.clear();
        // The callback records the page value on success and -1 on failure, so after each load
        // results holds exactly one value.
        manager.loadWallpapers(categoryId, 0, 30, 0L, (success, id, page, token) -> results.add(success ? page : -1));
        Wait.until("wallpaper list " + categoryId, () -> !results.isEmpty());
    }

    @Test
    public void categoriesComeFromTheServersFolders() throws Exception {
        manager.loadCategories(success -> results.add(success));
        Wait.until("the categories", () -> !results.isEmpty());

        assertEquals(true, results.get(0));
        List<String> categories = new ArrayList<String>();
        for (Object c : manager.getCategories()) {
            WallpaperCategory category = (WallpaperCategory) c;
            categories.add(category.id + ":" + category.name + ":" + category.chineseName);
        }
        // Each entry is id, English name and Chinese name; category 3 comes back with both names
        // empty.
        assertEquals(List.of("1:Nature:自然", "2:City:城市", "3::", "4:Empty:空"), categories);
    }

    @Test
    public void aCategorysListHasItsPicturesOnTheServer() throws Exception {
        load(1);

        // The next page starts after the 3 entries read.
        assertEquals(3, results.get(0));
        WallpaperInfo lake = (WallpaperInfo) manager.getWallpapers(1).get(2);
        assertEquals("Lake", lake.title);
        // The thumbnail and picture URLs differ only in the thumb or pic folder; both use the same
        // id-name folder and file name.
        assertEquals(server + "/locker/wallpaper/thumb/1-Nature/Lake.png", lake.thumbUrl);
        assertEquals(server + "/locker/wallpaper/pic/1-Nature/Lake.png", lake.picUrl);
    }

    @Test
    public void anEmptyOrUnknownCategoryGivesNoList() throws Exception {
        // Category 4 exists but holds no pictures, and 9 is not a category; both report -1 and
        // leave no list stored.
        load(4);
        assertEquals(-1, results.get(0));
        assertNull(manager.getWallpapers(4));

        load(9);
        assertEquals(-1, results.get(0));
        assertNull(manager.getWallpapers(9));
    }
}
