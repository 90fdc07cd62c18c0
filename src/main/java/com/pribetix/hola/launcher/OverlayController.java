package com.pribetix.hola.launcher;

/**
 * Driven in order: show, then onProgress while dragging, then finishShow or reset.
 */
public interface OverlayController {

    /**
     * Show the overlay as the user interacts
     */
    public abstract void show();

    /**
     * Update the overlay scroll progress
     * 
     * @param progress [0, 100]
     */
    public abstract void onProgress(int progress, boolean rtl);

    /**
     * Finish showing overlay after view is settled
     */
    public abstract void finishShow();

    /**
     * Reset overlay to hidden state
     */
    public abstract void reset();

}
