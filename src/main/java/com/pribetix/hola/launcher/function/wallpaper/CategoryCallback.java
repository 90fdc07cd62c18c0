/*
 * Callback that reports whether the category list loaded successfully.
 */
package com.pribetix.hola.launcher.function.wallpaper;

public interface CategoryCallback {
	void onResult(boolean success);
}
