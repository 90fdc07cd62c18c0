package com.pribetix.hola.launcher.widget;

import android.view.View;

/**
 * Handles the refresh click and stops the disc rotation when songs are loaded.
 */
class DiamondMusicPlayerRefreshClick implements View.OnClickListener {

    final DiamondMusicPlayer player;

    DiamondMusicPlayerRefreshClick(DiamondMusicPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        player.handleClick(v);
        // Assumes songs and rotateAnimator are non-null, unlike the play toggle's checks.
        if(player.songs.size() > 0)
        {
            player.rotateAnimator.cancel();
            player.stopRotation();
        }
    }
}
