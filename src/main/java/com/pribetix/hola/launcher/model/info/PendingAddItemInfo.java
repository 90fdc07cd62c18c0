package com.pribetix.hola.launcher.model.info;

import android.appwidget.AppWidgetProviderInfo;

/**
 * An app widget being added: where it is to go while it is bound and configured.
 */
public class PendingAddItemInfo extends ItemInfo {
    public long screenId;
    public AppWidgetProviderInfo provider;
    /**
     * -1 while no widget id is set.
     */
    public int appWidgetId = -1;
}
