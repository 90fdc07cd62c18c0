package com.pribetix.hola.launcher.view;

/**
 * Told the position a {@link CoverflowView} shows in its centre when it changes.
 */
public interface PositionListener {
    /**
     * position is the index now in the centre; called only when it changes.
     */
    void onPositionChanged(int position);
}
