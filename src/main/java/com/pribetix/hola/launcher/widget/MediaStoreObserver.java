package com.pribetix.hola.launcher.widget;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the player's songs when the music library changes, keeping the window around the
 * current song.
 */
class MediaStoreObserver extends ContentObserver {

    final DiamondMusicPlayer player;

    MediaStoreObserver(DiamondMusicPlayer player, Handler handler) {
        // Change callbacks arrive on this handler's thread.
        super(handler);
        this.player = player;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The list is reloaded before the window shifts, so the window is placed on the new list.
        player.refreshPlaylist();
        player.shiftWindow();
    }
}
