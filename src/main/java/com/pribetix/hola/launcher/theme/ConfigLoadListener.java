/*
 * Single-method callback interface that is handed a ThemeItem through onConfigLoaded.
 */
package com.pribetix.hola.launcher.theme;

import com.pribetix.hola.launcher.theme2.ThemeItem;

public interface ConfigLoadListener {
    void onConfigLoaded(ThemeItem item);
}
