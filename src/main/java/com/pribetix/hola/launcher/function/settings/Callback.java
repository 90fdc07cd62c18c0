/*
 * Click hook run by SettingItem, which always passes null as the result.
 */
package com.pribetix.hola.launcher.function.settings;

public interface Callback {
    void onResult(Object result);
}
