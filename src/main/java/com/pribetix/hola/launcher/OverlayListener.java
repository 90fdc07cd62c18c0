/*
 * Callback contract for an overlay gesture: an enabled check, a start, scroll progress, and an end
 * carrying a fling flag.
 */
package com.pribetix.hola.launcher;

public interface OverlayListener {
    public abstract boolean isEnabled();

    public abstract void onStart();

    public abstract void onScroll(float progress);

    public abstract void onEnd(boolean fling);
}
