/*
 * Callback for a touch landing on a new side-bar letter slot.
 */
package com.pribetix.hola.launcher.view.azmode;

public interface OnLetterChangedListener {
    void onLetterChanged(Character s);
}
