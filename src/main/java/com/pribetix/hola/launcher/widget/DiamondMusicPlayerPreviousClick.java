package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Handles the previous click: stops the disc and plays the previous song when songs are loaded.
 */
class DiamondMusicPlayerPreviousClick implements View.OnClickListener {

    final DiamondMusicPlayer player;

    DiamondMusicPlayerPreviousClick(DiamondMusicPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        // The tap pulse runs even when the playlist is empty.
        player.pulseView(v);
        if(player.playlist.size() > 0)
        {
            // The rotation is cancelled and stopped before the previous song starts.
            player.recordRotation.cancel();
            player.stopRotation();
            player.playPrevious();
        }
    }
}
