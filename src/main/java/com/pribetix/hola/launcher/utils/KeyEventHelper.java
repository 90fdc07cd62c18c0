package com.pribetix.hola.launcher.utils;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the focus between the children of a view's parent with the arrow keys. The parent must be
 * a ViewGroup, or a ClassCastException is thrown.
 */
public class KeyEventHelper {

    /**
     * Left and up both go to the previous child, right and down to the next, in child order.
     */
    public static boolean handleKeyEvent(View v, int keyCode, KeyEvent e) {
        ViewGroup parent = (ViewGroup) v.getParent();
        int index = parent.indexOfChild(v);
        int next;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                next = index - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                next = index + 1;
                break;
            default:
                return false;
        }
        // Only a key-down moves focus, and nothing moves past either end.
        if (e.getAction() == KeyEvent.ACTION_DOWN && next >= 0 && next < parent.getChildCount()) {
            parent.getChildAt(next).requestFocus();
        }
        // Arrow keys count as handled even at the ends or on key-up, so the default focus search
        // never runs for them.
        return true;
    }
}
