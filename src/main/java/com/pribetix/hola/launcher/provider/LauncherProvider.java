/*
 * Keeps the launcher's tables in one SQLite file whose helper creates nothing itself. Every query,
 * insert, update and delete first passes the URI through table(), which checks the first path
 * segment against the name pattern and runs CREATE TABLE IF NOT EXISTS with the column list chosen
 * by its prefix. where() then ties the caller's selection to the row id in a second path segment.
 * Writes that change rows, and each successful insert, end in notifyChange.
 */
package com.pribetix.hola.launcher.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The launcher's database, content://com.pribetix.hola.launcher.settings/&lt;table&gt;[/&lt;id&gt;].
 * Each theme profile has its own favorites_, package_ and workspaceScreens_ tables, named with the
 * profile's suffix and made when first used. A change is told to observers unless the URI says
 * notify=false.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.pribetix.hola.launcher.settings";
    /**
     * Table names go into SQL text unquoted, so only a known prefix plus letters, digits or
     * underscores is accepted: "favorites_default" passes, and a bare "favorites_" does not.
     */
    private static final Pattern TABLE = Pattern.compile("(favorites|package|workspaceScreens)_\\w+");

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        /**
         * Left empty because each profile's tables are made on first use in table(), so a new
         * profile needs no schema change or version bump.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String columnsOf(String table) {
        if (table.startsWith("favorites_")) {
            return "_id INTEGER PRIMARY KEY, title TEXT, icon TEXT, titleColor TEXT, type INTEGER,"
                    + " appId INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER,"
                    + " className TEXT, container INTEGER, itemType INTEGER, screen INTEGER,"
                    + " parent INTEGER, background TEXT, grid TEXT, intent TEXT, component TEXT,"
                    + " isSystemApp INTEGER, downloadUrl TEXT, resourceDir TEXT, appWidgetId INTEGER";
        } else if (table.startsWith("package_")) {
            return "_id INTEGER PRIMARY KEY, version TEXT, description TEXT, density TEXT,"
                    + " templateMode TEXT, grid TEXT, hashotseat INTEGER, hotseatHeight INTEGER,"
                    + " background TEXT, hotseatcount INTEGER, type INTEGER, screen INTEGER";
        }
        // Reached only by workspaceScreens_ names, since the pattern allows no other prefix.
        return "_id INTEGER PRIMARY KEY, screenRank INTEGER, appId INTEGER, background TEXT";
    }

    /**
     * The table the URI names, made if it does not exist yet.
     */
    private String table(SQLiteDatabase db, Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!TABLE.matcher(table).matches()) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
        // This runs on reads too, so querying a profile not seen before returns an empty cursor
        // instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columnsOf(table) + ")");
        return table;
    }

    /**
     * The selection, narrowed to the row whose id the URI carries.
     */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        // parseLong throws on a non-numeric id. For .../favorites_x/7 with selection "screen=2"
        // the result is "_id=7 AND (screen=2)", and the brackets keep an OR in the selection bound
        // to that row.
        String byId = "_id=" + Long.parseLong(segments.get(1));
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private void notifyChange(Uri uri) {
        // Only the exact value "false" silences observers; a missing or different value notifies.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table(db, uri));
        Cursor cursor = qb.query(db, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // An explicit _id that already exists replaces that row. A failed insert returns -1, which
        // gives null and no notification.
        long id = db.insertWithOnConflict(table(db, uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // The query, such as notify=false, is dropped before the new id is appended, giving e.g.
        // .../favorites_x/42.
        return ContentUris.withAppendedId(uri.buildUpon().query(null).build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update(table(db, uri), values, where(uri, selection), selectionArgs);
        // When no rows changed there is no notification; delete follows the same rule.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(table(db, uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" + uri.getPathSegments().get(0)
                : "vnd.android.cursor.item/" + uri.getPathSegments().get(0);
    }
}
