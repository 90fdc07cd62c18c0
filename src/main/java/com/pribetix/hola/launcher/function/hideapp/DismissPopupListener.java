/*
 * Dismisses the popup it was built with on any click; ForgetPasswordClickListener attaches it to
 * that popup's cancel button.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final PopupWindow popup;
    final ForgetPasswordClickListener parent;

    DismissPopupListener(ForgetPasswordClickListener l, PopupWindow popupWindow) {
        parent = l;
        popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
