/*
 * Hands each produce call to createBitmap, which returns null unless a subclass overrides it.
 */
package com.pribetix.hola.launcher.control;

import android.graphics.Bitmap;

class BitmapProvider extends ProviderBase {
    protected Bitmap createBitmap() {
        return null;
    }

    @Override
    protected Bitmap produce() {
        return createBitmap();
    }
}
