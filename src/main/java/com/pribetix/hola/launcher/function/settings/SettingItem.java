/*
 * One row of the settings list: a title, a type code from SettingActivityAdapter, two drawable
 * ids, and an optional target activity class and Callback. The adapter reads the getters to draw
 * the row. onItemClick picks the tap's effect from the type, and a set Callback takes precedence
 * over starting the target.
 */
package com.pribetix.hola.launcher.function.settings;

import android.content.Intent;
import android.view.View;

public class SettingItem {
    final SettingActivity activity;
    private String title;
    private int type;
    private int iconRes;
    private int backgroundRes;
    private Class target ;
    private Callback callback;
    /**
     * Only changes the right-hand image id; the list shows it once the adapter is set again or the
     * list redraws.
     */
    public void setState(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public SettingItem(SettingActivity activity, String title, int type, int iconRes, int backgroundRes, Class target) {
        this.activity = activity;
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.target = target;
    }

    /**
     * Rows built with this constructor run the callback on tap; the six-argument form leaves
     * callback null.
     */
    public SettingItem(SettingActivity activity, String title, int type, int iconRes, int backgroundRes, Class target, Callback callback) {
        this(activity, title, type, iconRes, backgroundRes, target);
        this.callback = callback;
    }

    public String getTitle(){
        return title;
    }

    public int getType(){
        return type;
    }

    public int getIconRes(){
        return iconRes;
    }

    public int getBackgroundRes(){
        return backgroundRes;
    }

    public void onItemClick(View view) {
        switch(type) {
            case SettingActivityAdapter.ITEMVIEWTYPE_ACTIVITY:
                if (callback != null) {
                    callback.onResult(null);
                } else {
                    // Builds an explicit intent to the target class; SettingActivity gives each
                    // activity-type row one.
                    Intent intent = new Intent(activity, target);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
                break;
            // Blank rows ignore taps.
            case SettingActivityAdapter.ITEMVIEWTYPE_NULL:
                break;
            case SettingActivityAdapter.ITEMVIEWTYPE_SHOW:
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
            case SettingActivityAdapter.ITEMVIEWTYPE_ICON:
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
        }
    }
}
