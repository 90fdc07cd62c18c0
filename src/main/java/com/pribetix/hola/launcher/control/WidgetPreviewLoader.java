package com.pribetix.hola.launcher.control;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.FutureTask;

/**
 * Previews of the app widgets that the widget picker lists, made once and kept in a small
 * database (table shortcut_and_widget_previews) keyed by the provider's name.
 */
public class WidgetPreviewLoader {
    private static final String TABLE = "shortcut_and_widget_previews";
    /**
     * One database for every loader in the process. It is created and dropped only under the class
     * lock.
     */
    private static CacheDb cacheDb;

    private final Context context;
    private final int previewSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final BitmapProvider bitmaps;
    final CanvasProvider canvases = new CanvasProvider();
    final PaintProvider paints = new PaintProvider() {
        @Override
        protected Paint createPaint() {
            return new Paint();
        }
    };
    final BitmapOptionsProvider options = new BitmapOptionsProvider();

    public WidgetPreviewLoader(Context context) {
        // The application context is kept so that neither the loader nor the shared database holds
        // an activity.
        this.context = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 96 dp square: at density 2.0 it is 192 px, at 1.5 it is 144 px.
        previewSize = Math.round(96 * dm.density);
        bitmaps = new BitmapProvider() {
            @Override
            protected Bitmap createBitmap() {
                return Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888);
            }
        };
        synchronized (WidgetPreviewLoader.class) {
            if (cacheDb == null) {
                cacheDb = new CacheDb(this.context);
            }
        }
    }

    /**
     * The database of previews.
     */
    public static class CacheDb extends SQLiteOpenHelper {
        CacheDb(Context context) {
            // Version 1. onUpgrade does nothing, so raising the version keeps the old table and
            // rows.
            super(context, "widgetpreviews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // name is the primary key, so there is at most one row per provider. writePreview
            // relies on this to replace.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (name TEXT PRIMARY KEY, preview_bitmap BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * A database that cannot be opened is dropped, to be made again on the next use.
     */
    static void handleDatabaseOpenError() {
        synchronized (WidgetPreviewLoader.class) {
            if (cacheDb != null) {
                cacheDb.close();
            }
            // Only the constructor makes a new database after this.
            cacheDb = null;
        }
    }

    /**
     * The key of a provider. removePreviews matches rows by the "Widget:" + package + "/" start of
     * this form.
     */
    static String nameOf(AppWidgetProviderInfo info) {
        // flattenToString gives package/class, e.g.
        // "Widget:com.example.clock/com.example.clock.ClockWidget".
        return "Widget:" + info.provider.flattenToString();
    }

    /**
     * Shows the provider's preview in the view: at once from the cache, else once it is made.
     */
    public void loadPreview(AppWidgetProviderInfo info, ImageView view) {
        new PreviewLoadTask(this, info, view).execute();
    }

    /**
     * Forgets the preview of the provider, e.g. after its app changed.
     */
    public void removePreview(AppWidgetProviderInfo info) {
        new CacheDeleteTask(cacheDb, nameOf(info)).execute();
    }

    /**
     * Forgets the previews of the package's widget providers, e.g. after the package changed or
     * went.
     */
    public void removePreviews(String packageName) {
        // The trailing slash keeps package com.a from matching rows of com.ab.
        String prefix = "Widget:" + packageName + "/";
        // SQLite's substr is 1-based, so this compares the first n characters. For com.a the
        // prefix is 13 characters long.
        Cursor c = cacheDb.getReadableDatabase().query(TABLE, new String[]{"name"}, "substr(name, 1, ?) = ?",
                new String[]{String.valueOf(prefix.length()), prefix}, null, null, null);
        try {
            while (c.moveToNext()) {
                new CacheDeleteTask(cacheDb, c.getString(0)).execute();
            }
        } finally {
            c.close();
        }
    }

    /**
     * The cached preview, or null.
     */
    Bitmap readPreview(String name) {
        Cursor c = cacheDb.getReadableDatabase().query(TABLE, new String[]{"preview_bitmap"}, "name = ?",
                new String[]{name}, null, null, null);
        try {
            if (c.moveToFirst()) {
                byte[] data = c.getBlob(0);
                // A blob that does not decode gives null, the same as having no row.
                return BitmapFactory.decodeByteArray(data, 0, data.length, options.produce());
            }
            return null;
        } finally {
            c.close();
        }
    }

    void writePreview(String name, Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored.
        preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("preview_bitmap", out.toByteArray());
        // An earlier preview of the same name is overwritten instead of failing on the primary
        // key.
        cacheDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Draws the provider's own preview image, or its icon, centred on a light square. Drawables are
     * shared with the main thread, so the one drawn is a mutated copy made there.
     */
    Bitmap makePreview(AppWidgetProviderInfo info) throws Exception {
        Drawable image = info.loadPreviewImage(context, 0);
        if (image == null) {
            image = info.loadIcon(context, 0);
        }
        // With neither a preview image nor an icon, the bitmap is returned as produced, without a
        // backdrop.
        Bitmap preview = bitmaps.produce();
        if (image == null) {
            return preview;
        }
        FutureTask<Drawable> mutate = new FutureTask<Drawable>(new DrawableMutateCallable(this, image));
        mainHandler.post(mutate);
        // On the main thread, get() would wait on the very looper that must run the task, so the
        // drawable is mutated here instead.
        Drawable drawable = Looper.myLooper() == Looper.getMainLooper() ? image.mutate() : mutate.get();
        // A drawable with no intrinsic size (-1) fills the whole square.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : previewSize;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : previewSize;
        // It only shrinks and never enlarges. At 192 px, a 400x200 preview gives scale 0.48 and is
        // drawn 192x96, while a 48x48 icon stays 48x48.
        float scale = Math.min(1f, Math.min((float) previewSize / w, (float) previewSize / h));
        int dw = Math.round(w * scale);
        int dh = Math.round(h * scale);
        Canvas canvas = canvases.produce();
        canvas.setBitmap(preview);
        Paint backdrop = paints.produce();
        // Translucent black, alpha 0x22 of 0xFF, about 13%.
        backdrop.setColor(0x22000000);
        canvas.drawRect(0, 0, previewSize, previewSize, backdrop);
        // Centres the drawn size. With previewSize 192 and a 192x96 drawable, the bounds are (0,
        // 48, 192, 144).
        drawable.setBounds((previewSize - dw) / 2, (previewSize - dh) / 2, (previewSize + dw) / 2, (previewSize + dh) / 2);
        drawable.draw(canvas);
        // Detaches the bitmap so the canvas no longer refers to the returned preview.
        canvas.setBitmap(null);
        return preview;
    }
}
