/*
 * Builds one vertical menu in the constructor and fills it through addEntry. show then wraps that
 * same menu in a new focusable PopupWindow at the anchor, and dismiss closes whichever popup show
 * made last.
 */
package com.pribetix.hola.launcher;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu of a home-screen item: a popup of entries over the item, closed by back or by a tap
 * elsewhere.
 */
class PopupController {
    final Launcher launcher;
    PopupWindow popup;
    private final LinearLayout menu;

    PopupController(Launcher launcher) {
        this.launcher = launcher;
        menu = new LinearLayout(launcher);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.drawable.folder_bg);
        // Focusable in touch mode so that the requestFocus in show can succeed and key events
        // reach the menu's key listener.
        menu.setFocusableInTouchMode(true);
    }

    void addEntry(int text, View.OnClickListener action) {
        TextView entry = (TextView) View.inflate(launcher, R.layout.popup_entry, null);
        entry.setText(text);
        entry.setOnClickListener(action);
        menu.addView(entry);
    }

    void show(View anchor) {
        popup = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        menu.setOnKeyListener(new PopupBackKeyListener(this, popup));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // NO_GRAVITY makes x and y the popup's top-left on screen: its left edge is the anchor's
        // and its top is the anchor's middle, e.g. anchor top 300 and height 100 give y 350.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight() / 2);
        menu.requestFocus();
    }

    void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
