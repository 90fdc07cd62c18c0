package com.pribetix.hola.launcher.view;

import android.view.View;

/**
 * A tap on an item first plays its click animation; the item opens when it ends.
 */
class ItemClickListener implements View.OnClickListener {
    final CustomizeItemAppView itemView;

    ItemClickListener(CustomizeItemAppView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Opening the item is left to the end of the animation.
        itemView.playClickAnimation(v);
    }
}
