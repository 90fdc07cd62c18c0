/*
 * Dialog that shows the lock-mode chooser layout, with the CustomDialog theme unless another theme
 * is passed. It keeps a reference to the owning PrivateAppActivity and sets the window gravity to
 * center.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pribetix.hola.launcher.R;

public class ModeSelectDialog extends Dialog {
	
	final PrivateAppActivity activity;

	public ModeSelectDialog(PrivateAppActivity pActivity,Context context) {
		this(pActivity,context,R.style.CustomDialog);
	}

	public ModeSelectDialog(PrivateAppActivity pActivity,Context context, int theme) {
		
		super(context, theme);
		activity=pActivity;
		setContentView(R.layout.privateapp_dialog_selectmode);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
	}

}
