/*
 * Callback for a wallpaper list load, giving its paging position and token.
 */
package com.pribetix.hola.launcher.function.wallpaper;

public interface LoadCallback {
	void onResult(boolean success, int categoryId, int page, long pageToken);
}
