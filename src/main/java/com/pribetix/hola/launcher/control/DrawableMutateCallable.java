/*
 * Wraps drawable.mutate() in a Callable so it can run later or on an executor, returning a
 * drawable whose state is not shared with other drawables from the same resource.
 */
package com.pribetix.hola.launcher.control;

import android.graphics.drawable.Drawable;

import java.util.concurrent.Callable;

class DrawableMutateCallable implements Callable<Drawable> {
    final Drawable drawable;
    final WidgetPreviewLoader loader;

    @Override
    public Drawable call() {
        return drawable.mutate();
    }

    DrawableMutateCallable(WidgetPreviewLoader loader, Drawable drawable) {
        this.loader = loader;
        this.drawable = drawable;
    }
}
