/*
 * Parses theme pack configurations with ThemePackParser and saves the result through an in-memory
 * ItemSink, which records every inserted row by its type. The tests then read those rows back to
 * check them. The first test reads a config file from the stubs tree and checks the pack row, the
 * single screen row, and the items with their containers, cells and parent links. The second test
 * feeds an inline XML document in which a container's own fields come after its children. It
 * checks that those fields still reach the container's row.
 */
package com.pribetix.hola.launcher.theme;

import android.content.ContentValues;

import com.pribetix.hola.launcher.theme2.ItemSink;
import com.pribetix.hola.launcher.theme2.PackItem;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ThemePackParserTest {
    /** The rows the pack gives, by the sink's type: 1 items, 2 the pack, 3 screens. */
    private final Map<Integer, List<ContentValues>> rows = new HashMap<Integer, List<ContentValues>>();

    /**
     * Returns the first type-1 row whose title matches, or null when no row matches. It expects at
     * least one type-1 row to have been saved, because rows.get(1) is null otherwise.
     */
    private ContentValues item(String title) {
        for (ContentValues values : rows.get(1)) {
            if (title.equals(values.getAsString("title"))) {
                return values;
            }
        }
        return null;
    }

    /**
     * Compares the cell as one string in the form "cellX,cellY,spanX,spanY", so a single mismatch
     * shows every value. A missing key prints as "null" in that string.
     */
    private void assertItem(String title, int itemType, int container, String cell) {
        ContentValues values = item(title);
        assertNotNull(title, values);
        assertEquals(title, itemType, (int) values.getAsInteger("itemType"));
        assertEquals(title, container, (long) values.getAsLong("container"));
        assertEquals(title, cell, values.get("cellX") + "," + values.get("cellY") + ","
                + values.get("spanX") + "," + values.get("spanY"));
    }

    /**
     * Each call gets a new sink whose id counter starts at zero, so the ids the parser asks for
     * run 1, 2, 3 and so on, in request order.
     */
    private void save(PackItem pack) {
        pack.save(new ItemSink() {
            private long id;

            @Override
            public long newId() {
                // The pre-increment makes the first id 1 rather than 0.
                return ++id;
            }

            @Override
            public long insert(ContentValues values, int type) {
                // computeIfAbsent creates a type's list the first time a row of that type arrives,
                // and later rows of the same type are appended in insertion order.
                rows.computeIfAbsent(type, t -> new ArrayList<ContentValues>()).add(values);
                // Hands back the _id the parser put into the row, which is what the parser then
                // uses as a parent id. Unboxing to long throws if the row has no _id.
                return values.getAsLong("_id");
            }
        });
    }

    @Test
    public void aPackConfigGivesThePackTheScreenAndItsItems() throws Exception {
        // The path is relative to the working directory, and "1012" is the pack key that the pack
        // row must carry back as templateMode.
        try (InputStream in = new FileInputStream("stubs/server/data/themes/themepack_1012/pack_config_mdpi.xml")) {
            save(new ThemePackParser().parsePackConfig("1012", in).getConfig());
        }

        ContentValues packRow = rows.get(2).get(0);
        assertEquals("1012", packRow.getAsString("templateMode"));
        assertEquals("4x5", packRow.getAsString("grid"));
        assertEquals(1, (int) packRow.getAsInteger("hashotseat"));
        assertEquals(1, (int) packRow.getAsInteger("screen"));
        // Exactly one screen row is expected, stored under sink type 3.
        assertEquals(1, rows.get(3).size());

        // Top-level screen items carry container -100. The folder's child is expected in -102, the
        // hotseat row in -101 and the hotseat's child in -103.
        assertItem("Clock", 4, -100, "0,0,4,2");
        assertEquals(AppState.packageName + "/com.pribetix.hola.launcher.widget.DigitalClockWidgetDefault",
                item("Clock").getAsString("component"));
        assertItem("Looks", 3, -100, "0,3,1,1");
        assertEquals("icon/theme.png", item("Looks").getAsString("icon"));
        assertItem("Utilities", 2, -100, "0,2,1,1");
        assertItem("Calculator", 3, -102, "0,0,1,1");
        // The child points at its folder through parent, which holds the folder row's _id as
        // issued by newId.
        assertEquals(item("Utilities").getAsLong("_id"), item("Calculator").getAsLong("parent"));
        assertItem("Phone", 3, -103, "0,0,1,1");
        // The hotseat is the first row of itemType 1, found by scanning every saved item row.
        ContentValues hotseat = rows.get(1).stream().filter(v -> v.getAsInteger("itemType") == 1).findFirst().get();
        assertEquals(-101, (long) hotseat.getAsLong("container"));
        assertEquals(hotseat.getAsLong("_id"), item("Phone").getAsLong("parent"));
    }

    @Test
    public void aContainersOwnFieldsMayFollowItsChildren() {
        // The folder's original_title and cell come after its shortcut child, and the hotseat's
        // background comes after its ViewGroup child.
        String xml = "<themepack><screen><page>0</page><folder><shortcut><original_title>Calculator</original_title>"
                + "</shortcut><original_title>Tools</original_title><cell>0,2,1,1</cell></folder></screen>"
                + "<hotseat><ViewGroup><original_title>Row</original_title></ViewGroup><background>dock</background>"
                + "</hotseat></themepack>";
        // The string is plain ASCII, so the platform-default charset used by getBytes gives the
        // same bytes in every case.
        save(new ThemePackParser().parsePackConfig("1", new ByteArrayInputStream(xml.getBytes())).getConfig());
        // The folder still gets the title and cell that were written after its child.
        assertItem("Tools", 2, -100, "0,2,1,1");
        // The row in container -101 holds the background that was given after the hotseat's child.
        assertEquals("dock", rows.get(1).stream().filter(v -> v.getAsInteger("container") == -101).findFirst().get()
                .getAsString("background"));
    }
}
