package com.pribetix.hola.launcher.view;

import com.pribetix.hola.launcher.model.info.ItemInfo;

/**
 * Told which app was tapped in a {@link PaperViewSelectAppMoudle}.
 */
public interface OnAppSelectedListener {
    /**
     * Called with the tag of the tapped icon.
     */
    void onAppSelected(ItemInfo appInfo);
}
