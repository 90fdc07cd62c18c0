/*
 * Receives the result of a theme list request: the parsed themes on success, or a signal with no
 * details on failure.
 */
package com.pribetix.hola.launcher.themedownload;

import java.util.List;

public interface ThemeListCallback {
	
	
	public void onThemesLoaded(List themes);
	public void onFailure();

}
