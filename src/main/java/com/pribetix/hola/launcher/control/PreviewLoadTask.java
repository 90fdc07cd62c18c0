package com.pribetix.hola.launcher.control;

import android.os.AsyncTask;

/**
 * Holds the loader it was built for; the background step does no work and returns null.
 */
class PreviewLoadTask extends AsyncTask<Void, Void, Void> {
    final WidgetPreviewLoader loader;

    @Override
    public Void doInBackground(Void... args) {
        return null;
    }

    PreviewLoadTask(WidgetPreviewLoader loader) {
        this.loader = loader;
    }
}
