/*
 * Opens the forgot-password popup when the fragment's forget link is tapped. It inflates the popup
 * layout and shows either two email inputs or the previously saved email. It then hands the popup
 * and inputs to ForgetPasswordOkListener, which sends the recovery request, while the cancel
 * button gets a DismissPopupListener.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.utils.DimenUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    ForgetPasswordClickListener(SetPasswordFragment setPasswordFragment) {
        fragment = setPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        View contentView = View.inflate(fragment.getActivity(), R.layout.foto_forget_password_layout, null);
        final EditText setEmailEdit = (EditText) contentView.findViewById(R.id.foto_input_email);
        final EditText setEmailAgainEdit = (EditText) contentView.findViewById(R.id.foto_input_email_again);
        TextView savedEmailText = (TextView) contentView.findViewById(R.id.foto_customer_email);
        Button cancelButton = (Button) contentView.findViewById(R.id.foto_forget_password_cancel);
        Button saveButton = (Button) contentView.findViewById(R.id.foto_forget_password_ok);

        // Width and height come from dimension resources, and the width dimension is read again
        // below to centre the popup.
        final PopupWindow popupWindow = new PopupWindow(contentView, fragment.getResources()
                .getDimensionPixelOffset(R.dimen.foto_forget_layout_width), fragment.getResources()
                .getDimensionPixelOffset(R.dimen.foto_forget_layout_height), false);
        cancelButton.setOnClickListener(new DismissPopupListener(this, popupWindow));
        // An empty string means no email was saved yet, so the two inputs stay visible. A saved
        // email replaces them with a read-only line and is passed on, so that the OK button sends
        // to it directly.
        final String savedEmail = fragment.prefs.getString("user_email", "");
        if (savedEmail.length() > 0) {
            setEmailEdit.setVisibility(View.GONE);
            setEmailAgainEdit.setVisibility(View.GONE);
            savedEmailText.setVisibility(View.VISIBLE);
            savedEmailText.setText(fragment.getString(R.string.foto_your_email) + savedEmail);
        }
        saveButton.setOnClickListener(new ForgetPasswordOkListener(this, savedEmail, popupWindow, setEmailEdit, setEmailAgainEdit));
        // A background drawable is needed for outside touches to dismiss the popup; a transparent
        // one keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        popupWindow.setOutsideTouchable(true);
        // Focus is turned on after construction and before showing; without it the EditTexts could
        // not take typed text.
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // x centres the popup horizontally: for a 1080-pixel screen and a 900-pixel layout width
        // it is (1080 - 900) / 2 = 90. y is the fixed top-offset dimension, measured from the top
        // of the screen because no gravity is applied.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                (DimenUtils.getScreenWidth(fragment.getActivity()) - fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_width)) / 2,
                fragment.getResources().getDimensionPixelOffset(R.dimen.foto_forget_layout_top));
    }
}
