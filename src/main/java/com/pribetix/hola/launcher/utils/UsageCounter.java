package com.pribetix.hola.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribetix.hola.launcher.model.LauncherModel;

/**
 * Keeps the launcher's usage counts in its preferences.
 */
public class UsageCounter {
    private final SharedPreferences prefs;

    public UsageCounter(Context context) {
        // Uses the same preferences file as LauncherModel.getPrefsName() names.
        prefs = context.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * Counts one tap on the search bar.
     */
    public void onSearchClick() {
        // Starts from 0 when unset. apply() saves in the background; the new value is readable at
        // once.
        prefs.edit().putInt("search_click_count", prefs.getInt("search_click_count", 0) + 1).apply();
    }
}
