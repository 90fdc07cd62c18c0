/*
 * Removes one named preview row from the widget preview cache database on a background thread,
 * using the database the caller passes in.
 */
package com.pribetix.hola.launcher.control;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.AsyncTask;

/**
 * AsyncTask to delete a preview from the db
 */
final class CacheDeleteTask extends AsyncTask<Void, Void, Void> {
    final String previewName;
    final WidgetPreviewLoader.CacheDb db;

    CacheDeleteTask(WidgetPreviewLoader.CacheDb db, String previewName) {
        this.db = db;
        this.previewName = previewName;
    }

    @Override
    public Void doInBackground(Void... args) {
        SQLiteDatabase s = db.getWritableDatabase();
        try {
            // Deletes every row whose name column equals previewName; the bound argument keeps the
            // name out of the SQL text.
            s.delete("shortcut_and_widget_previews",
                    "name = ? ",
                    new String[] {previewName});
        } catch (SQLiteDiskIOException e) {
        } catch (SQLiteCantOpenDatabaseException e) {
            // When the database cannot be opened, the loader's shared handler runs first, and then
            // the exception is rethrown to the AsyncTask.
            WidgetPreviewLoader.handleDatabaseOpenError();
            throw e;
        }
        return null;
    }
}
