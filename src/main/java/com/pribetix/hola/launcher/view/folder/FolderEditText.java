/*
 * EditText that closes its attached folder when Back reaches it before the input method, then lets
 * normal pre-IME handling continue.
 */
package com.pribetix.hola.launcher.view.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {

	private Folder folder;

	public FolderEditText(Context context) {
		super(context);
	}

	public FolderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// setFolder must have been called before a Back key arrives, since folder is used
		// unchecked.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			folder.close(true);
		}
		return super.onKeyPreIme(keyCode, event);
	}

}
