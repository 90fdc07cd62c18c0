package com.pribetix.hola.launcher.function.wallpaper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Locale and window helpers of the wallpaper screens.
 */
public class DeviceUtils {

	/**
	 * The country of the default locale, e.g. "CN".
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Whether the device shows an on-screen navigation bar.
	 */
	public static boolean hasNavigationBar(Context context) {
		Resources res = context.getResources();
		// This platform resource is looked up by name; id 0 means it does not exist, which gives
		// false.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && res.getBoolean(id);
	}

	/**
	 * Lets the window draw under a translucent status bar, or turns that off again.
	 */
	public static void setTranslucentStatus(boolean on, Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if (on) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		// The window applies the changed flags only after setAttributes.
		window.setAttributes(params);
	}
}
