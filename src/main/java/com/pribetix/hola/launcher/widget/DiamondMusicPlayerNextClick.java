package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Handles the next click: stops the disc and plays the next song when songs are loaded.
 */
class DiamondMusicPlayerNextClick implements View.OnClickListener {

    final DiamondMusicPlayer player;

    DiamondMusicPlayerNextClick(DiamondMusicPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        // The tap pulse runs even when the playlist is empty.
        player.pulseView(v);
        // Assumes playlist and recordRotation are non-null, unlike the play toggle's checks.
        if(player.playlist.size() > 0)
        {
            // The rotation animation is cancelled and the disc stopped before the next song
            // starts.
            player.recordRotation.cancel();
            player.stopRotation();
            player.playNext();
        }
    }
}
