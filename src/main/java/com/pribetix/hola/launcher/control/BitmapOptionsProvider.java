/*
 * Supplies a new BitmapFactory.Options for each produce call through ProviderBase; a subclass can
 * override createOptions to configure it.
 */
package com.pribetix.hola.launcher.control;

import android.graphics.BitmapFactory;

class BitmapOptionsProvider extends ProviderBase {
    protected BitmapFactory.Options createOptions() {
        return new BitmapFactory.Options();
    }

    @Override
    protected BitmapFactory.Options produce() {
        return createOptions();
    }
}
