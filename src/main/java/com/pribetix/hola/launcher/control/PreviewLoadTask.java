/*
 * Runs one preview lookup per widget on a background thread, then sets the result on an ImageView
 * on the main thread.
 */
package com.pribetix.hola.launcher.control;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * Gets a widget's preview off the main thread, from the cache or newly made and then cached, and
 * shows it in its view.
 */
class PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final WidgetPreviewLoader loader;
    final AppWidgetProviderInfo info;
    final ImageView view;

    @Override
    public Bitmap doInBackground(Void... args) {
        // The name from nameOf keys both the cache read and the cache write, so a preview written
        // here is found by later reads.
        String name = WidgetPreviewLoader.nameOf(info);
        Bitmap preview = loader.readPreview(name);
        if (preview == null) {
            // Any failure while making or writing is logged rather than thrown; if makePreview
            // fails, preview stays null, and if only writePreview fails, the made preview is still
            // returned but not cached.
            try {
                preview = loader.makePreview(info);
                loader.writePreview(name, preview);
            } catch (Exception e) {
                Log.e("PreviewLoadTask", "no preview for " + name, e);
            }
        }
        return preview;
    }

    @Override
    protected void onPostExecute(Bitmap preview) {
        // A null preview, from a failed make, clears the view's image.
        view.setImageBitmap(preview);
    }

    PreviewLoadTask(WidgetPreviewLoader loader, AppWidgetProviderInfo info, ImageView view) {
        this.loader = loader;
        this.info = info;
        this.view = view;
    }
}
