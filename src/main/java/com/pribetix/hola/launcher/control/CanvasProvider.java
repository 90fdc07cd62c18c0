/*
 * Yields a new empty Canvas for each produce call; a subclass can override createCanvas to prepare
 * it another way.
 */
package com.pribetix.hola.launcher.control;

import android.graphics.Canvas;

class CanvasProvider extends ProviderBase {
    protected Canvas createCanvas() {
        return new Canvas();
    }

    @Override
    protected Canvas produce() {
        return createCanvas();
    }
}
