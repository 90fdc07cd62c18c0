/*
 * Tests the launcher content provider through the application's ContentResolver: favorites tables
 * named by a profile suffix, deleting a single row by id, inserts that notify observers or not
 * depending on the URI, and refusal of an unknown table. item builds the values of one row, and
 * count queries a URI and returns its row count, closing the cursor.
 */
package com.pribetix.hola.launcher.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.pribetix.hola.launcher.model.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues item(String title, int cellX) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("cellX", cellX);
        values.put("itemType", 3);
        return values;
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void eachProfileHasItsOwnTables() {
        Uri favorites = FavoritesContract.getFavoritesUri(RuntimeEnvironment.getApplication());
        assertTrue(favorites.toString().contains("favorites_1009"));
        resolver.insert(favorites, item("Mail", 1));
        resolver.insert(favorites, item("Maps", 2));

        // commit writes the suffix before returning, so the next getFavoritesUri builds a URI for
        // another table; that table is empty while the URI taken earlier still reaches its two
        // rows.
        RuntimeEnvironment.getApplication().getSharedPreferences(LauncherModel.getPrefsName(), 0)
                .edit().putString("table_suffix", "1001").commit();
        Uri other = FavoritesContract.getFavoritesUri(RuntimeEnvironment.getApplication());
        assertEquals(0, count(other));
        assertEquals(2, count(favorites));

        try (Cursor c = resolver.query(favorites, null, "cellX=?", new String[]{"2"}, null)) {
            c.moveToFirst();
            assertEquals("Maps", c.getString(c.getColumnIndexOrThrow("title")));
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            // Inserts the id as a path segment just before the query string, so id 5 turns
            // favorites_1009?... into favorites_1009/5?..., and the delete then removes exactly
            // one row.
            Uri one = Uri.parse(favorites.toString().replace("?", "/" + id + "?"));
            assertEquals(1, resolver.delete(one, null, null));
        }
        assertEquals(1, count(favorites));
    }

    @Test
    public void notifyParameterDecidesWhetherObserversHear() {
        // A one-element array lets the anonymous observer update the count from inside its method.
        final int[] changes = {0};
        Uri base = Uri.parse("content://com.pribetix.hola.launcher.settings/favorites_1009");
        // notifyForDescendants is true, so the observer also hears changes to URIs below the table
        // path.
        resolver.registerContentObserver(base, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        resolver.insert(FavoritesContract.getFavoritesUriNoNotify(RuntimeEnvironment.getApplication()), item("A", 0));
        // Idling runs any notification posted to the main looper before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, changes[0]);
        resolver.insert(FavoritesContract.getFavoritesUri(RuntimeEnvironment.getApplication()), item("B", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }

    /**
     * A URI naming a table the provider does not serve, here sqlite_master, must throw
     * IllegalArgumentException instead of being queried.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownTableIsRefused() {
        resolver.query(Uri.parse("content://com.pribetix.hola.launcher.settings/sqlite_master"), null, null, null, null);
    }
}
