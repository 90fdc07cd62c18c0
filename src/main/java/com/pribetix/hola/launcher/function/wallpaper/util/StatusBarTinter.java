package com.pribetix.hola.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window. It only shows when the window has a translucent status bar.
 */
public class StatusBarTinter {
	private final View tintView;
	private final boolean available;

	public StatusBarTinter(Activity activity) {
		Window window = activity.getWindow();
		// Read once here; set the translucent flag before constructing, since later changes are
		// not seen.
		available = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				id > 0 ? res.getDimensionPixelSize(id) : 0, Gravity.TOP);
		tintView = new View(activity);
		// Hidden until setStatusBarTintEnabled(true) is called.
		tintView.setVisibility(View.GONE);
		// Once the window knows its insets, the view takes the status bar's real height.
		tintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
				view.getLayoutParams().height = insets.getSystemWindowInsetTop();
				view.requestLayout();
				// The insets are returned unchanged, so other views still receive them.
				return insets;
			}
		});
		((ViewGroup) window.getDecorView()).addView(tintView, params);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled && available ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}
