/*
 * Routes each produce call to createPaint, which returns null here; a subclass that overrides
 * createPaint supplies the Paint.
 */
package com.pribetix.hola.launcher.control;

import android.graphics.Paint;

class PaintProvider extends ProviderBase {
    protected Paint createPaint() {
        return null;
    }

    @Override
    protected Paint produce() {
        return createPaint();
    }
}
