/*
 * Lets the Back key dismiss a showing popup window and consume the key press.
 */
package com.pribetix.hola.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupBackKeyListener implements android.view.View.OnKeyListener {
    final PopupWindow popupWindow;
    final PopupController owner;

    PopupBackKeyListener(PopupController controller, PopupWindow popupwindow) {
        owner = controller;
        popupWindow = popupwindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets other keys go through.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
